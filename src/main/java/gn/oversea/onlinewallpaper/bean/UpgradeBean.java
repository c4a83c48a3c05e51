/*
 * OTA upgrade description that can be saved in two ways. saveDataToDB merges the package fields
 * from apkInfo with the version, release notes, version code and forced flag into one row, adds
 * the running app's version name and inserts it into the upgrade table without notification.
 * saveDataToSP stores the upgrade image url and resolution in SharedPreferences. channel appears
 * only in toString.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.bussiness.table.UpgradeTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;

/**
 * 升级信息实体类.
 * 描述OTA升级的属性
 */
public class UpgradeBean implements IChangeValue, IPersistence {
	/** 升级版本号 */
	private String version;
	/** 升级包渠道号 */
	private String channel;
	/** 升级信息 */
	private String releaseNotes;
	/** 升级包信息. 对应着 {@link UpgradeModel} */
	private UpgradeModel apkInfo;
	/** 升级图片信息 .对应着{@link UpgradeImgModel}*/
	private UpgradeImgModel imageInfo;
	/** 是否强制性更新 */
	private String isForced;
	/** 升级包的版本号的数字形式*/
	private String versionCode;

	/**
	 * 消息入库
	 */
	private void insert(Context context) {
		WallpaperProvider provider = ((WallpaperApp) context.getApplicationContext()).getProvider();
		// createContentValues runs first and requestVersion is added after it, so the inserted row
		// also records which app version requested the upgrade.
		ContentValues contentValues = createContentValues();
		// 入库时附带当前应用版本
		contentValues.put("requestVersion", WallpaperUtil.getVersionName(context));

		provider.insert(UpgradeTable.getInstance().contentUriNoNotify, contentValues);
	}

	@Override
	public ContentValues createContentValues() {
		ContentValues contentValues = null;
		// Without apkInfo the row starts empty and only the upgrade fields below are set;
		// otherwise they are added on top of the package row from UpgradeModel.
		if (apkInfo == null) {
			contentValues = new ContentValues();
		} else {
			contentValues = apkInfo.createContentValues();
		}

		// productName and upgrademode are always stored as empty strings, and displayVersion
		// repeats version.
		contentValues.put("productName", "");
		contentValues.put("version", version);
		contentValues.put("displayVersion", version);
		contentValues.put("releaseNote", releaseNotes);
		contentValues.put("upgrademode", "");
		contentValues.put("releaseNote", releaseNotes);	//TODO 此处以及加入releaseNotes, 没必要存放一份

		contentValues.put("version_code", versionCode); // 升级包版本号
		contentValues.put("is_forced", isForced);  // OTA升级是否强制升级

		return contentValues;
	}

	/**
	 * 获取升级包的版本号
	 * 
	 * @return
	 */
	public String getVersionCode() {
		return versionCode;
	}

	/**
	 * 获取升级版本号
	 * 
	 * @return
	 */
	public String getVersion() {
		return version;
	}

	@Override
	public void saveDataToDB(Context appContext) {
		insert(appContext);
	}

	/**保存需要要在SharedPreferences应用广告的数据如OTA升级图片地址等
	 * @param appContext
	 */
	public void saveDataToSP(Context appContext) {
		// A missing imageInfo clears both keys to empty strings, so no image from an earlier
		// upgrade stays stored.
		if (imageInfo == null) {
			SharePrefUtil.saveValue(appContext, "ota_img_url", "");
			SharePrefUtil.saveValue(appContext, "ota_img_resolution", "");
		} else {
			imageInfo.saveDataToSP(appContext);
		}
	}

	@Override
	public String toString() {
		return "UpgradeBean [version=" + version + ", channel=" + channel + ", releaseNotes=" + releaseNotes
				+ ", apkInfo=" + apkInfo + ", imageInfo=" + imageInfo + ", isForced=" + isForced + ", versionCode="
				+ versionCode + "]";
	}

}
