/*
 * Top-level essay payload. saveDataToDB passes to the nested EssayBean when it is present, and
 * saveExpireTime separately stores expire_time in shared preferences.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.Context;

import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.StringUtil;

public class EssayMainDataBean implements IPersistence{

    private static final String TAG = "EssayMainDataBean";
	private String expire_time;
	private EssayBean essay;

    @Override
	public void saveDataToDB(Context c) {
	    Logger.d(TAG, "essay = " + essay);
		if (essay != null) {
			essay.saveDataToDB(c);
		}
	}

	/**
	 * 保存截止日期到偏好文件
	 * 
	 * @param c
	 */
	public void saveExpireTime(Context c) {
		// An empty expire time is skipped, leaving any value already saved under
		// essay_expire_time.
		if (!StringUtil.isEmpty(expire_time)) {
			SharePrefUtil.saveValue(c, "essay_expire_time",
					expire_time);
		}
	}

	@Override
	public String toString() {
		return "EssayMainDataBean [expire_time=" + expire_time
				+ ", essay is null: " + (essay == null) + "]";
	}
}
