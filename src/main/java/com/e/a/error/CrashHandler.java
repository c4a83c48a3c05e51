/*
 * Handles uncaught exceptions through a lazily created singleton. It calls SdkConfig's flush and,
 * while reporting is on, passes the throwable to Tracker.onError. It then hands the crash to
 * whichever default handler existed when the singleton was built, or calls CommonUtil.exitProcess
 * if there was none. Reporting is toggled through a static flag shared by every thread and every
 * instance.
 */
package com.e.a.error;

import android.content.Context;

import com.e.analytics.Tracker;
import com.e.analytics.core.SdkConfig;
import com.e.a.util.CommonUtil;
import com.e.analytics.util.Logger;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler implements UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getName();
    private static CrashHandler instance;
    private static AtomicBoolean reportEnabled = new AtomicBoolean(true);
    private Context context;

    private CrashHandler(Context context) {
        this.context = context;
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (CommonUtil.isNull(instance)) {
            instance = new CrashHandler(context);
        }

        return instance;
    }

    /**
     * Captured during construction, so it holds the handler that was installed before this one,
     * and delegating to it keeps the platform's normal crash handling.
     */
    private UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        Logger.log(TAG,
                Logger.label("uncaughtException") + " defaultHandler = null ? "
                        + CommonUtil.isNull(defaultHandler));
        // Runs first because the delegated handler or exitProcess may end the process.
        handleException(ex);

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        else {
            CommonUtil.exitProcess();
        }

    }

    private void handleException(Throwable ex) {
        if (ex == null) {
            return;
        }

        SdkConfig.getInstance().flush();

        if (reportEnabled.get()) {
            Tracker.onError(context, ex);
        }

    }

    public static void setReportUncaughtException(boolean isReport) {
        Logger.log(TAG, "setsIsReportUncaughtException " + isReport);
        reportEnabled.set(isReport);
    }

}
