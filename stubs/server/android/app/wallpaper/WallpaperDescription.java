package android.app.wallpaper;

/**
 * Stand-in, for the tests only, for the SDK 36 class that Robolectric 4.18.1's WallpaperManager
 * shadow names in its method signatures: the SDK 35 jar the tests run on lacks it, and without it
 * WallpaperManager cannot be loaded at all. Nothing creates one.
 */
public final class WallpaperDescription {
}
