/*
 * Holds one analytics event as an action code, a module name, a dash-joined list of sub ids and a
 * wallpaper id, and renders them as a single BI_PARAMS query parameter. Callers set the module
 * before appending sub ids, because setModular discards any sub ids already collected. They then
 * read getAllParams or getAndParams, depending on whether the parameter opens a query string or
 * extends one. Fields start as the text "NULL", so an unset part still fills its slot in the
 * output.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

import android.text.TextUtils;

import gn.oversea.onlinewallpaper.util.WallpaperHelper;

/**
 * 应用统计 BI能力统计内容
 *
 */
public class BIStatisticsInfo {

	public static final String PARAMS_NAME = "BI_PARAMS";
	public static final String SEPERATE_TIME = "^";

	public static final String ACTION_VALUE_DOWN = "1";
	public static final String ACTION_VALUE_VISIT = "2";
	public static final String ACTION_VALUE_LIKE = "3";
	public static final String ACTION_VALUE_SHARE = "4";
	public static final String ACTION_VALUE_UNLIKE = "5";
	public static final String ACTION_VALUE_ENTER = "6";
	public static final String ACTION_VALUE_LEAVE = "7";
	public static final String ACTION_VALUE_AD_VISIT = "8";
	public static final String ACTION_VALUE_URL_VISIT = "9";
	public static final String ACTION_VALUE_URL_LIKE = "10";
	public static final String ACTION_VALUE_URL_UNLIKE = "11";
	public static final String ACTION_VALUE_URL_SHARE = "12";
	public static final String ACTION_VALUE_URL_FILE_DOWNLOAD = "13";

	public static final String MODULAR_LOCAL = "";
	public static final String MODULAR_WELCOME = "welcome";
	public static final String MODULAR_MOOD = "mood";
	public static final String MODULAR_FONT = "font";
	public static final String MODULAR_CATEGORY = "category";
	public static final String MODULAR_MITO = "mito";
	public static final String MODULAR_MITOHOT = "mitohot";
	public static final String MODULAR_MITOHISTORY = "mitohistory";
	public static final String MODULAR_INFO = "info";
	public static final String MODULAR_INFOHOT = "infohot";
	public static final String MODULAR_INFOHISTORY = "infohistory";
	public static final String MODULAR_FAVORITE = "favorite";
	public static final String MODULAR_SUBID_MORE = "more";
	public static final String MODULAR_UPDATE = "update";
	public static final String MODULAR_ENTER = "enter";
	public static final String MODULAR_LEAVE = "leave";
	public static final String MODULAR_SUBID_AD_SHOW = "show";
	public static final String MODULAR_SUBID_AD_SKIP = "skip";
	public static final String MODULAR_SUBID_AD_CLICK = "click";

	private String action = "NULL";
	private String modular = "NULL";// 模块
	/**
	 * Holds the sub ids, each prefixed with "-", for example "-more-click" after appending "more"
	 * and then "click".
	 */
	private StringBuffer modular_subid = new StringBuffer(); //子id
	private String wallpaperid = "NULL"; // 壁纸

	public void appendModularSubId(String id) {
		//避免空指针异常
		if (!TextUtils.isEmpty(id)) {
			//去掉下划线，解析时截取异常
			id = id.replaceAll("_", "");
			// The "-" prefix keeps the sub ids inside the module field, which getParamValue closes
			// with an underscore.
			this.modular_subid.append("-" + id);
		}
	}

	public BIStatisticsInfo build() {
		// Returns this same instance, not a copy, so later setter calls still change what was
		// built.
		return this;
	}
	
	/**
	 * 清空统计数据
	 */
	public void cleadAllData() {
		action = "NULL";
		modular = "NULL";
		wallpaperid = "NULL";
		modular_subid = new StringBuffer();
	}

	public void clearModularSubId() {
		modular_subid = new StringBuffer();
	}

	@Override
	public BIStatisticsInfo clone() {
		// Copies the sub id text into the new object's own buffer, so appending to the copy leaves
		// the source unchanged.
		BIStatisticsInfo info = new BIStatisticsInfo();
		info.setAction(action);
		info.setModular(modular);
		if (!TextUtils.isEmpty(modular_subid.toString())) {
			info.modular_subid.append(modular_subid.toString());
		}
		info.setWallpaperid(wallpaperid);
		return info;
	}

	public String getAllParams() {
		// Use the "?" form when BI_PARAMS is the first query parameter; getAndParams prefixes "&"
		// to add it to an existing query.
		return "?" + PARAMS_NAME + "=" + getParamValue();
	}

	public String getAndParams() {
		return "&" + PARAMS_NAME + "=" + getParamValue();
	}

	public String getModular() {
		return modular;
	}

	/**
	 * 公共前缀 + 动作_模块[-子id]_壁纸id
	 */
	public String getParamValue() {
		// Dashes replace underscores in modular, so only the two separators added here split
		// action, module and wallpaper id. For example, action "2", modular "mito", sub ids
		// "-more" and wallpaper id "42" give the prefix plus "2_mito-more_42". modular must not be
		// null, because replace is called on it.
		String paramValue = WallpaperHelper.getStateManager().buildFileKey() + action + "_" + modular.replace("_", "-");
		if (!TextUtils.isEmpty(modular_subid.toString())) {
			paramValue += modular_subid;
		}
		paramValue += "_" + wallpaperid;
		return paramValue;
	}

	public String getWallpaperid() {
		return wallpaperid;
	}

	public BIStatisticsInfo setAction(String action) {
		this.action = action;
		return this;
	}

	public BIStatisticsInfo setModular(String modular) {
		this.modular = modular;
		// Sub ids are reset here, so appendModularSubId must be called after setModular or the
		// earlier ids are lost.
		this.modular_subid = new StringBuffer();
		return this;
	}

	/**
	 * Sets the same field as setWallpaperid, but returns this so calls can be chained.
	 */
	public BIStatisticsInfo setWallpaperId(String wallpaperid) {
		this.wallpaperid = wallpaperid;
		return this;
	}

	public void setWallpaperid(String wallpaperid) {
		this.wallpaperid = wallpaperid;
	}
}
