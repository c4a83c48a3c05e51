/*
 * Holds one app-wide ScreenInfo, StatisticsInfo and KeyboardHeightHelper in static fields, built
 * together by init from the given Context. Each getter returns null until init has run, and
 * calling init again replaces all three.
 */
package gn.oversea.onlinewallpaper.util;

import android.content.Context;

/**
 * 保存的壁纸数据帮助类
 */
public class WallpaperHelper {
    private static final String TAG = "WallpaperHelper";

    static ScreenInfo screenInfo;

    private static StatisticsInfo stateManager;

    private static KeyboardHeightHelper dataManager;

    public static ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    public static void init(Context context) {
        // ScreenInfo reads display metrics only in its constructor, so these values stay as they
        // were at this call.
        initScreenInfo(context);
        initStateManager(context);
        initDataManager(context);
    }

    public static StatisticsInfo getStateManager() {
        return stateManager;
    }

    private static void initStateManager(Context context) {
        stateManager = new StatisticsInfo(context);
    }

    public static KeyboardHeightHelper getDataManager() {
        return dataManager;
    }

    private static void initScreenInfo(Context context) {
        screenInfo = new ScreenInfo(context);
    }

    private static void initDataManager(Context context) {
        dataManager = new KeyboardHeightHelper(context);
    }
}
