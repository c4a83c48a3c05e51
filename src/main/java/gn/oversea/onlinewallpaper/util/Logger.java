/*
 * Thin wrappers over android.util.Log that pass the tag through unchanged. The debug and log
 * methods forward to d, and error forwards to e. Every call turns the message into a string first.
 */
package gn.oversea.onlinewallpaper.util;

import android.util.Log;

/**
 * The app's log calls, handed on to android.util.Log under the caller's tag.
 */
public class Logger {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private Logger() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a null msg still produces a
        // log line.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    /**
     * The debug, log and error aliases add no behaviour; each one ends in the matching Log call.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
