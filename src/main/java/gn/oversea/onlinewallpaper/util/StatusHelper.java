package gn.oversea.onlinewallpaper.util;

/**
 * The "source" codes of list items, which pick the detail screen that opens it. A wallpaper's
 * attr_type is its kind on the server, the same codes as CategoryDetailActivity's filters:
 * 1 mood, 2 mito, 3 info (marked with the info badge in lists); 4 (live) and other codes come
 * from a newer server and ask for an upgrade. A local file, which the server never sends, is 0.
 */
public class StatusHelper {
    private static final int EMOTION = 1;
    private static final int MITO = 2;
    private static final int INFO = 3;
    private static final int LOCAL = 0;

    private StatusHelper() {
    }

    public static boolean hasStatus(int source) {
        // Only the codes 0 to 3 pass; 4, any higher code and any negative code fall outside.
        return source >= LOCAL && source <= INFO;
    }

    public static boolean isRunning(int source) {
        // Each of the checks below matches exactly one code, so a code outside 0 to 3 makes all of
        // them false.
        return source == EMOTION;
    }

    public static boolean isPaused(int source) {
        return source == MITO;
    }

    public static boolean isIdle(int source) {
        return source == LOCAL;
    }

    public static boolean isDone(int source) {
        return source == INFO;
    }

    /**
     * Same test as isDone: the info code is the one that carries the flag.
     */
    public static boolean hasFlag(int source) {
        return source == INFO;
    }

    /**
     * The code of a local item.
     */
    public static int getCurrentStatus() {
        // Always 0, so an item opened with this source takes the local path.
        return LOCAL;
    }
}
