/*
 * Data part of the upgrade response: the server's expiry time plus the UpgradeBean that carries
 * the upgrade itself, which callers reach through getUpdate_info.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.Context;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.StringUtil;

/**
 * upgrade 接口返回的json数据映射处理的实体类. 对应其data字段
 */
public class UpgradeDataBean {
	private String server_last_update_time;
	private UpgradeBean update_info;

	public String getServer_last_update_time() {
		return server_last_update_time;
	}

	public UpgradeBean getUpdate_info() {
		return update_info;
	}

	/**
	 * 保存服务器数据过期时间.对应着{@link #server_last_update_time}
	 * 
	 * @param appContext
	 */
	public void saveExpireTime(Context appContext) {
		// A time that StringUtil.isEmpty reports as empty leaves the saved upgrade_expire_time
		// untouched. This key is separate from the server-control expiry key.
		if (!StringUtil.isEmpty(server_last_update_time)) {
			SharePrefUtil.saveValue(appContext, "upgrade_expire_time", server_last_update_time);
		}

	}

	public void setServer_last_update_time(String server_last_update_time) {
		this.server_last_update_time = server_last_update_time;
	}

	public void setUpdate_info(UpgradeBean update_info) {
		this.update_info = update_info;
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		// Only whether update_info is null is printed, not its content.
		strBuilder.append("UpgradeDataBean [server_last_update_time=").append(server_last_update_time)
				.append(", (update_info == null) :").append(update_info == null).append("]");

		return strBuilder.toString();
	}

}
