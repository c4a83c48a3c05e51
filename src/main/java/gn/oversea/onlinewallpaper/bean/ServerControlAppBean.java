/*
 * Holds the server's on/off switches for the font and info-tab modules and writes them into
 * SharedPreferences. saveData is the working path. It stores the expiry time, then applies font
 * items with comp_id "1" and maintab items with comp_id "2" as boolean flags. The statistics list
 * is only carried and exposed through its getter.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.Context;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.StringUtil;

import java.util.List;

/**
 * 服务器控制应用的壁纸和信息模块的实体类.
 *</br>
 *
 * 服务器通过接口可以控制应用中字体模块和信息模块的修改性设置
 *
 */
public class ServerControlAppBean implements IPersistence {
	/** 服务器数据过期时间*/
	private String server_last_update_time;
	/** type = 1 控制字体模块. each {@link ServerControlAppItemBean} obj will be bound*/
	private List<ServerControlAppItemBean> font;
	/** type = 2 控制信息模块. each {@link ServerControlAppItemBean} obj will be bound*/
	private List<ServerControlAppItemBean> maintab;
	/** type = 3 统计信息*/
	private List<ServerControlAppItemBean> statistics;

	/**
	 * save the fetched server control data
	 * 
	 * @param appContext
	 */
	public void saveData(Context appContext) {
		// The expiry time is written only when present, so an empty value keeps whatever was
		// stored before.
		if (!StringUtil.isEmpty(server_last_update_time)) {
			SharePrefUtil.saveValue(appContext, "server_control_data_expire_time", server_last_update_time);
		}

		if (font != null && font.size() != 0) {
			for (int i = 0; i < font.size(); i++) {
				ServerControlAppItemBean item_bean = font.get(i);
				if (item_bean == null) {
					continue;
				}

				String comp_id = item_bean.getComp_id();
				// Only comp_id "1" affects the font switch; other ids in the font list are
				// ignored, and so are null entries.
				if ("1".equalsIgnoreCase(comp_id)) {
					// Both branches first copy the current keyi_font_enable_flag (true when never
					// stored) into keyi_font_before_enable_flag, then overwrite it with the server
					// status. For example, stored false and status true leaves before=false and
					// enable=true. With several "1" items the last one wins, and the before value
					// holds what the previous item wrote.
					if (item_bean.isStatus()) {
						// 修改字体开关前,记住字体开关值
						Boolean sp_keyi_font_status = (Boolean) SharePrefUtil.getValue(appContext,
								"keyi_font_enable_flag", true);
						SharePrefUtil.saveValue(appContext, "keyi_font_before_enable_flag", sp_keyi_font_status);

						SharePrefUtil.saveValue(appContext, "keyi_font_enable_flag", true);
					} else {
						// 修改字体开关前,记住字体开关值
						Boolean sp_keyi_font_status = (Boolean) SharePrefUtil.getValue(appContext,
								"keyi_font_enable_flag", true);
						SharePrefUtil.saveValue(appContext, "keyi_font_before_enable_flag", sp_keyi_font_status);

						SharePrefUtil.saveValue(appContext, "keyi_font_enable_flag", false);
					}
				}
			}
		}

		if (maintab != null && maintab.size() != 0) {
			for (int i = 0; i < maintab.size(); i++) {
				ServerControlAppItemBean item_bean = maintab.get(i);
				if (item_bean == null) {
					continue;
				}
				String comp_id = item_bean.getComp_id();
				// Only comp_id "2" drives info_tab_enable_flag, and unlike the font switch no
				// previous value is kept.
				if ("2".equalsIgnoreCase(comp_id)) {
					if (item_bean.isStatus()) {
						SharePrefUtil.saveValue(appContext, "info_tab_enable_flag", true);
					} else {
						SharePrefUtil.saveValue(appContext, "info_tab_enable_flag", false);
					}
				}
			}
		}
		
	}

	@Override
	public void saveDataToDB(Context appContext) {
	}

	public List<ServerControlAppItemBean> getFont() {
		return font;
	}

	public String getServer_last_update_time() {
		return server_last_update_time;
	}

	public List<ServerControlAppItemBean> getStatistics() {
		return statistics;
	}

	public void setFont(List<ServerControlAppItemBean> font) {
		this.font = font;
	}

	public void setServer_last_update_time(String server_last_update_time) {
		this.server_last_update_time = server_last_update_time;
	}

	public void setStatistics(List<ServerControlAppItemBean> statistics) {
		this.statistics = statistics;
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("ServerControlAppBean [server_last_updat_time=")
				.append(server_last_update_time)
				.append(", font is null: ").append(font == null)
				.append(", statistics is null: ").append(statistics == null)
				.append("]");
		return strBuilder.toString();
	}

}
