/*
 * Upgrade image url and resolution, written to the SharedPreferences keys ota_img_url and
 * ota_img_resolution rather than stored as a database row.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;

/**
 * 服务器发起更新时接口提供的图片路径信息实体类
 *
 */
public class UpgradeImgModel implements IChangeValue {
	/** 升级图片url */
	private String img;
	/** 升级图片的分辨率 */
	private String resolution;

	@Override
	public ContentValues createContentValues() {
		// Returns null, so callers cannot use this object as a content row.
		return null;
	}

	public void saveDataToSP(Context appContext) {
		// TextUtils.isEmpty treats null and "" alike, so a missing value is stored as an empty
		// string rather than null.
		if (TextUtils.isEmpty(img)) {
			SharePrefUtil.saveValue(appContext, "ota_img_url", "");
		} else {
			SharePrefUtil.saveValue(appContext, "ota_img_url", img);
		}

		if (TextUtils.isEmpty(resolution)) {
			SharePrefUtil.saveValue(appContext, "ota_img_resolution", "");
		} else {
			SharePrefUtil.saveValue(appContext, "ota_img_resolution", resolution);
		}

	}

	@Override
	public String toString() {
		return "UpgradeModel [img=" + img + ", resolution=" + resolution + "]";
	}

}
