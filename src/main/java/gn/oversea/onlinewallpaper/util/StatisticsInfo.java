/*
 * Collects device and app details once, at construction, through WallpaperUtil and
 * WallpaperHelper. It then renders them either as a URL-style query string or as an
 * underscore-separated key.
 */
package gn.oversea.onlinewallpaper.util;

import android.content.Context;

public class StatisticsInfo
{
	private String imei;
	private String channel;
	private String version;
	private String model;
	private String country;
	private String resolution;

	public StatisticsInfo(Context context)
	{
		initInfo(context);
	}

	private void initInfo(Context context)
	{
		this.imei = WallpaperUtil.getDeviceId2(context);
		this.channel = WallpaperUtil.getOutsideUcTag();
		this.version = WallpaperUtil.getVersionName(context);
		this.model = WallpaperUtil.getEncodedModel();
		this.country = WallpaperUtil.getMccMnc(context);
		// Reads WallpaperHelper.getScreenInfo(), so that must be filled in before this object is built.
		this.resolution = (WallpaperHelper.getScreenInfo().screenWidth + "*" + WallpaperHelper.getScreenInfo().screenHeight);
		Logger.d("WallpaperHelper", "StatisticsInfo: " + toQueryString());
	}

	public String toQueryString()
	{
		// Values are joined as they are, without URL encoding, and a null field appears as the
		// text "null".
		return "imei=" + this.imei + "&channel=" + this.channel + "&version=" + this.version + "&model=" + this.model + "&country=" + this.country + "&relution=" + this.resolution;
	}

	/**
	 * Joins five fields, leaving out resolution, each followed by an underscore. Underscores
	 * inside a value become hyphens so they cannot be mistaken for separators, and a null value
	 * becomes "NULL_". For example, imei "a_b", model "X" and all other fields null give
	 * "a-b_X_NULL_NULL_NULL_".
	 */
	public String buildFileKey()
	{
		String key = "";
		if (this.imei == null)
			key = key + "NULL_";
		else
			key = key + this.imei.replaceAll("_", "-") + "_";

		if (this.model == null)
			key = key + "NULL_";
		else
			key = key + this.model.replaceAll("_", "-") + "_";

		if (this.version == null)
			key = key + "NULL_";
		else
			key = key + this.version.replaceAll("_", "-") + "_";

		if (this.channel == null)
			key = key + "NULL_";
		else
			key = key + this.channel.replaceAll("_", "-") + "_";

		if (this.country == null)
			key = key + "NULL_";
		else {
			key = key + this.country.replaceAll("_", "-") + "_";
		}
		return key;
	}
}
