/*
 * Reads the display size and density once at construction and derives a scale factor, which is the
 * standard_density dimension in pixels unless the screen is short enough to be scaled by its
 * height instead.
 */
package gn.oversea.onlinewallpaper.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import gn.oversea.onlinewallpaper.R;

/**
 * 获取屏幕宽高
 */
public class ScreenInfo {

    public final static float MIN_SCREEN_SCALE = 0.8f;
    public final static int DEFAULT_SCREEN_HEIGHT = 854;
    public final static int DEFAULT_SCREEN_WIDTH = 800;
    public final static float DEFAULT_DENSITY_SCALE = 0.9f;

    public int screenWidth;
    public int screenHeight;// 屏幕高度
    public int screenDpi;
    public float screenScale;// 尺寸比例，屏幕高度不超过基准最小高度时按高度调整

    public int baseMiniHeight;

    public ScreenInfo(Context context) {
        readScreenInfo(context);
    }

    private void readScreenInfo(Context context) {
        Resources res = context.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        int baseDp = res.getInteger(R.integer.screen_base_dp);
        baseMiniHeight = res.getInteger(R.integer.screen_base_standard_mini_height);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDpi = displayMetrics.densityDpi;
        // getDimensionPixelSize returns an int, so this default scale is always a whole pixel
        // count.
        screenScale = res.getDimensionPixelSize(R.dimen.standard_density);

        // 高度不超过基准最小高度时才需要处理
        if (screenHeight <= baseMiniHeight) {
            // The 1.0f forces float division; for example heightPixels 720 with baseDp 800 gives
            // 0.9, where integer division would give 0.
            screenScale = (screenHeight * 1.0f) / baseDp;// 按屏幕高度计算尺寸比例
        }
        Logger.d("WallpaperHelper", "ScreenInfo mScreenWidth: " + screenWidth + ", mScreenHeight: " + screenHeight + ", mDpi: "
                + screenDpi + ", mScreenScale: " + screenScale);
    }
}
