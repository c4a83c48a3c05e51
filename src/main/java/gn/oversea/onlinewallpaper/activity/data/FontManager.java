/*
 * Lazily created singleton that turns asset font paths into Typeface objects and keeps up to ten
 * of them in an LruCache keyed by path, so a repeated request skips loading from assets.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;

import gn.oversea.onlinewallpaper.util.Logger;

public class FontManager {
  private static final String TAG = "FontManager";
  private static volatile FontManager instance;
  private final LruCache<String, Typeface> typefaceCache = new LruCache<>(10);

  public static synchronized FontManager getInstance() {
    FontManager fontManager;
    synchronized (FontManager.class) {
      if (instance == null) {
        instance = new FontManager();
      }
      fontManager = instance;
    }
    return fontManager;
  }

  public Typeface getTypeface(AssetManager assets, String fontPath) {
    try {
      // TextUtils.isEmpty covers both null and empty, so a missing path yields the default face
      // and nothing is cached.
      if (TextUtils.isEmpty(fontPath)) {
        return Typeface.DEFAULT;
      }
      Typeface typeface = (Typeface) this.typefaceCache.get(fontPath);
      if (typeface != null) {
        return typeface;
      }
      typeface = Typeface.createFromAsset(assets, fontPath);
      putTypeface(fontPath, typeface);
      return typeface;
    } catch (Exception e) {
      Logger.d(TAG, "getTypeface", e);
      return Typeface.DEFAULT;
    }
  }

  public void removeTypeface(String fontName) {
    this.typefaceCache.remove(fontName);
  }

  /**
   * LruCache throws NullPointerException for a null key or value.
   */
  public void putTypeface(String fontName, Typeface typeface) {
    this.typefaceCache.put(fontName, typeface);
  }

  public Typeface getCachedTypeface(String fontName) {
    return (Typeface) this.typefaceCache.get(fontName);
  }

  private FontManager() {}

  public void release() {}
}
