/*
 * Lazily created singleton over the Universal Image Loader instance. After init has handed the
 * application object to DisplayOptions.initImageLoader, each load or display method forwards a URL
 * to ImageLoader with a DisplayOptions preset. Most pass the shared imageListener, while the
 * callback variants pass the caller's listener instead. loadBitmapFromCache alone decodes
 * synchronously from the disk cache.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.util.DisplayOptions;

import java.io.File;

public class ImageLoaderManager {
   private static final String TAG = "ImageLoaderManager";
   private static volatile ImageLoaderManager instance;
   /**
    * Shared listener, built with this manager, that loadImage and every display method without a
    * listener parameter hand to ImageLoader.
    */
   ImageLoadingListener imageListener = new ImageLoadListener(this);

   private ImageLoaderManager() {
   }

   public static synchronized ImageLoaderManager getInstance() {
      ImageLoaderManager manager;
      synchronized(ImageLoaderManager.class) {
         if (instance == null) {
            instance = new ImageLoaderManager();
         }

         manager = instance;
      }

      return manager;
   }

   public void init(Context context) {
      // Only a WallpaperApp instance is accepted; an activity or any other context throws a
      // RuntimeException before any setup happens.
      if (context instanceof WallpaperApp) {
         DisplayOptions.initImageLoader(context, null);
      } else {
         throw new RuntimeException("appContext is not Application Context!");
      }
   }

   public void loadImage(String url) {
      ImageLoader.getInstance().loadImage(url, DisplayOptions.fadeInOptions(), this.imageListener);
   }

   public void displayImage(String url, ImageView imageView) {
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.fadeInOptions(), this.imageListener);
   }

   public void displayImageWithFlag(String url, ImageView imageView, boolean flag) {
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.optionsNoCache(flag), this.imageListener);
   }

   public void displayImageWithCallback(String url, ImageView imageView, boolean flag, ImageLoadingListener listener) {
      // Uses the preset without placeholders together with the caller's listener, so the shared
      // imageListener sees nothing from this load.
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.optionsWithoutPlaceholders(flag), listener);
   }

   public void displayImageWithOptions(String url, ImageView imageView, boolean flag, int fadeDuration) {
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.optionsWithFadeDuration(flag, fadeDuration), this.imageListener);
   }

   public void loadImageWithCallback(String url, ImageLoadingListener listener) {
      // Same options as loadImage, but progress and results go to the caller's listener.
      ImageLoader.getInstance().loadImage(url, DisplayOptions.fadeInOptions(), listener);
   }

   public Bitmap loadBitmapFromCache(String url) {
      Bitmap bitmap = null;

      try {
         // The disk cache is looked up by the original URL; a missing or zero-length file skips
         // decoding and leaves the bitmap null.
         File file = ImageLoader.getInstance().getDiskCache().get(url);
         if (file != null && file.exists() && file.length() > 0L) {
            bitmap = ImageLoader.getInstance().loadImageSync("file://" + file.getAbsolutePath());
         } else {
            bitmap = null;
         }

         // A bitmap with zero width or height counts as a miss, and any exception on the way also
         // returns null.
         if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            return bitmap;
         }
         bitmap = null;
      } catch (Exception e) {
      }

      return bitmap;
   }

   /**
    * Each display method from here on differs only in the DisplayOptions preset it passes, here
    * rgb565Options.
    */
   public void displayImageRounded(String url, ImageView imageView) {
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.rgb565Options(), this.imageListener);
   }

   public void displayImageRoundedWithFlag(String url, ImageView imageView, boolean flag) {
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.optionsWithOptionalFade(flag), this.imageListener);
   }

   public void displayImageCircle(String url, ImageView imageView) {
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.defaultOptions(), this.imageListener);
   }

   public void displayImageBlur(String url, ImageView imageView) {
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.adOptionsNoFade(), this.imageListener);
   }

   public void displayImageFade(String url, ImageView imageView) {
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.adPromotionOptions(), this.imageListener);
   }

   public void displayImageCrop(String url, ImageView imageView) {
      ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.adOptions(), this.imageListener);
   }
}
