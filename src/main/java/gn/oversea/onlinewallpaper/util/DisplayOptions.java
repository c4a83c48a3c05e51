/*
 * Static factories for Universal Image Loader display options, plus one-time setup of the shared
 * ImageLoader. Most factories start from the same recipe: memory and disk caching, EXIF-aware
 * rotation, integer-factor downsampling and ARGB_8888 bitmaps. They differ in placeholder
 * drawable, caching, fade-in and pixel format. initImageLoader installs fadeInOptions as the
 * default for loads that pass no options of their own.
 */
package gn.oversea.onlinewallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import gn.oversea.onlinewallpaper.R;

public class DisplayOptions
{
	public static DisplayImageOptions defaultOptions()
	{
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_default).showImageForEmptyUri(R.drawable.empty_default).showImageOnFail(R.drawable.empty_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	public static DisplayImageOptions optionsWithOptionalFade(boolean withFadeAnim)
	{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_default).showImageForEmptyUri(R.drawable.empty_default).showImageOnFail(R.drawable.empty_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888);

		if (withFadeAnim) {
			builder.displayer(new FadeInBitmapDisplayer(500));
		}

		return builder.build();
	}

	public static DisplayImageOptions optionsWithFadeDuration(boolean withFadeAnim, int fadeDuration)
	{
		// Unlike the other builders, this one sets no placeholder images and enables only the
		// memory cache, with no disk cache.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888);
		if (withFadeAnim) {
			builder.displayer(new FadeInBitmapDisplayer(fadeDuration));
		}

		return builder.build();
	}
	
	public static void initImageLoader(Context context, String cachePath)
	{
		// The cast applies to maxMemory() before the division, so the cache gets one eighth of the
		// maximum heap; for example, a 256 MB heap gives a 32 MB LRU cache.
		int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		builder.threadPoolSize(5);
		builder.threadPriority(3);
		builder.memoryCache(new LruMemoryCache(memoryCacheSize));
		// Keeps only one decoded size of each image URI in the memory cache, so the same wallpaper
		// shown at two view sizes does not hold two bitmaps.
		builder.denyCacheImageMultipleSizesInMemory();
		// Loads that give no options of their own use a 500 ms fade-in, empty_default
		// placeholders, and both caches.
		builder.defaultDisplayImageOptions(fadeInOptions());
		// The shared ImageLoader must be initialised here before any image is requested through
		// it, so this runs once, ahead of other ImageLoader use.
		ImageLoader.getInstance().init(builder.build());
		ImageLoader.getInstance().handleSlowNetwork(true);
	}

	public static DisplayImageOptions fadeInOptions()
	{
		return optionsWithOptionalFade(true);
	}

	/**
	 * With both caches off, each display loads and decodes the image again from its source.
	 */
	public static DisplayImageOptions optionsNoCache(boolean withFadeAnim)
	{
		DisplayImageOptions.Builder opt = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_default).showImageForEmptyUri(R.drawable.empty_default).showImageOnFail(R.drawable.empty_default)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888);

		if (withFadeAnim) {
			opt.displayer(new FadeInBitmapDisplayer(500));
		}

		return opt.build();
	}

	/**
	 * RGB_565 stores 2 bytes per pixel and no alpha, against 4 for ARGB_8888; a 1080x1920 image
	 * takes about 4 MB instead of about 8 MB.
	 */
	public static DisplayImageOptions rgb565Options()
	{
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_default).showImageForEmptyUri(R.drawable.empty_default).showImageOnFail(R.drawable.empty_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static DisplayImageOptions optionsWithoutPlaceholders(boolean withFadeAnim)
	{
		DisplayImageOptions.Builder opt = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888);

		if (withFadeAnim) {
			opt.displayer(new FadeInBitmapDisplayer(500));
		}

		return opt.build();
	}

	/**
	 * Matches the default recipe but uses the ad_empty placeholder and always fades in over 500
	 * ms.
	 */
	public static DisplayImageOptions adOptions()
	{
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ad_empty).showImageForEmptyUri(R.drawable.ad_empty).showImageOnFail(R.drawable.ad_empty)
				.cacheInMemory(true).displayer(new FadeInBitmapDisplayer(500)).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}

	public static DisplayImageOptions adOptionsNoFade()
	{
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ad_empty).showImageForEmptyUri(R.drawable.ad_empty).showImageOnFail(R.drawable.ad_empty)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}

	public static DisplayImageOptions adPromotionOptions()
	{
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ad_promotion_empty).showImageForEmptyUri(R.drawable.ad_promotion_empty).showImageOnFail(R.drawable.ad_promotion_empty)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}
}
