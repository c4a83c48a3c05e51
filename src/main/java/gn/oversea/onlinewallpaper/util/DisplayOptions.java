package gn.oversea.onlinewallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.a.c_2;

import gn.oversea.onlinewallpaper.R;

/**
 * Factory methods for image-display option sets; every variant builds a fresh options object from
 * a new builder on each call.
 */
public class DisplayOptions
{
	public static com.b.a.a.q defaultOptions()
	{
		return new c_2().b(R.drawable.empty_default).c(R.drawable.empty_default).d(R.drawable.empty_default)
				.b(true).d(true).e(true).a(com.b.a.a.a.d.IN_SAMPLE_INT).a(Bitmap.Config.ARGB_8888).d();
	}

	/**
	 * Same settings as defaultOptions, with a 500 ms fade added only when withFadeAnim is true.
	 */
	public static com.b.a.a.q optionsWithOptionalFade(boolean withFadeAnim)
	{
		c_2 builder = new c_2().b(R.drawable.empty_default).c(R.drawable.empty_default).d(R.drawable.empty_default)
				.b(true).d(true).e(true).a(com.b.a.a.a.d.IN_SAMPLE_INT).a(Bitmap.Config.ARGB_8888);

		if (withFadeAnim) {
			builder.a(new com.b.a.a.c.a(500));
		}

		return builder.d();
	}

	/**
	 * Sets no placeholder drawables, unlike the other variants, so nothing is drawn while loading
	 * or on failure.
	 */
	public static com.b.a.a.q optionsWithFadeDuration(boolean withFadeAnim, int fadeDuration)
	{
		c_2 builder = new c_2().b(true).e(true).a(com.b.a.a.a.d.IN_SAMPLE_INT).a(Bitmap.Config.ARGB_8888);
		if (withFadeAnim) {
			builder.a(new com.b.a.a.c.a(fadeDuration));
		}

		return builder.d();
	}
	
	/**
	 * Call once before any image loads; the options from fadeInOptions become the loader-wide
	 * default.
	 */
	public static void initImageLoader(Context context, String cachePath)
	{
		// The cast binds to maxMemory() before the division, so a value over Integer.MAX_VALUE
		// wraps before being divided. Example: a 256 MB heap gives a 32 MB memory cache.
		int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

		com.b.a.a.o builder = new com.b.a.a.o(context);
		builder.a(5);
		builder.b(3);
		builder.a(new com.b.a.b.b.a.b(memoryCacheSize));
		builder.a();
		builder.a(fadeInOptions());
		com.b.a.a.s.a().a(builder.c());
		com.b.a.a.s.a().b(true);
	}

	public static com.b.a.a.q fadeInOptions()
	{
		return optionsWithOptionalFade(true);
	}

	/**
	 * Both caching flags are false here, so every display loads the image again.
	 */
	public static com.b.a.a.q optionsNoCache(boolean withFadeAnim)
	{
		c_2 opt = new c_2().b(R.drawable.empty_default).c(R.drawable.empty_default).d(R.drawable.empty_default)
				.b(false).d(false).e(true).a(com.b.a.a.a.d.IN_SAMPLE_INT).a(Bitmap.Config.ARGB_8888);

		if (withFadeAnim) {
			opt.a(new com.b.a.a.c.a(500));
		}

		return opt.d();
	}

	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory but dropping alpha.
	 */
	public static com.b.a.a.q rgb565Options()
	{
		return new c_2().b(R.drawable.empty_default).c(R.drawable.empty_default).d(R.drawable.empty_default)
				.b(true).d(true).e(true).a(com.b.a.a.a.d.IN_SAMPLE_INT).a(Bitmap.Config.RGB_565).d();
	}

	public static com.b.a.a.q optionsWithoutPlaceholders(boolean withFadeAnim)
	{
		c_2 opt = new c_2().b(true).d(true).e(true).a(com.b.a.a.a.d.IN_SAMPLE_INT).a(Bitmap.Config.ARGB_8888);

		if (withFadeAnim) {
			opt.a(new com.b.a.a.c.a(500));
		}

		return opt.d();
	}

	/**
	 * Same as adOptionsNoFade plus a 500 ms fade, with the ad placeholder instead of the default
	 * one.
	 */
	public static com.b.a.a.q adOptions()
	{
		return new c_2().b(R.drawable.ad_empty).c(R.drawable.ad_empty).d(R.drawable.ad_empty)
				.b(true).a(new com.b.a.a.c.a(500)).d(true).e(true).a(com.b.a.a.a.d.IN_SAMPLE_INT).a(Bitmap.Config.ARGB_8888)
				.d();
	}

	public static com.b.a.a.q adOptionsNoFade()
	{
		return new c_2().b(R.drawable.ad_empty).c(R.drawable.ad_empty).d(R.drawable.ad_empty)
				.b(true).d(true).e(true).a(com.b.a.a.a.d.IN_SAMPLE_INT).a(Bitmap.Config.ARGB_8888)
				.d();
	}

	public static com.b.a.a.q adPromotionOptions()
	{
		return new c_2().b(R.drawable.ad_promotion_empty).c(R.drawable.ad_promotion_empty).d(R.drawable.ad_promotion_empty)
				.b(true).d(true).e(true).a(com.b.a.a.a.d.IN_SAMPLE_INT).a(Bitmap.Config.ARGB_8888)
				.d();
	}
}
