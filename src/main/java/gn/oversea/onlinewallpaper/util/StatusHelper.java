package gn.oversea.onlinewallpaper.util;

/**
 * The "source" codes of list items (a wallpaper's attr_type), which pick the detail screen that
 * opens it: 1 a mood wallpaper, 2 a mito wallpaper, 3 an info wallpaper (marked with the info
 * badge in lists), 4 a local file. Other codes come from a newer server and ask for an upgrade.
 */
public class StatusHelper {
    private static final int EMOTION = 1;
    private static final int MITO = 2;
    private static final int INFO = 3;
    private static final int LOCAL = 4;

    private StatusHelper() {
    }

    public static boolean hasStatus(int source) {
        return source >= EMOTION && source <= LOCAL;
    }

    public static boolean isRunning(int source) {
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

    public static boolean hasFlag(int source) {
        return source == INFO;
    }

    /**
     * The code of a local item.
     */
    public static int getCurrentStatus() {
        return LOCAL;
    }
}
