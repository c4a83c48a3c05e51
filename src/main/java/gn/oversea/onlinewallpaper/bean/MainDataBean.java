/*
 * Holds the main page response: three expire-time strings and the emotion, mito and category
 * modules, any of which may be null. getWpIds and saveDataToDB delegate only to emotion; they
 * return null or do nothing when emotion is null, while mito and category are only logged.
 * saveExpireTime writes each non-empty expire time to shared preferences under a key equal to its
 * field name. An expire time that is empty leaves its previously saved preference value unchanged,
 * because no write is made for it.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.Context;

import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.StringUtil;

public class MainDataBean implements IGetWpIds, IPersistence{
	private static final String TAG = "MainDataBean";
	private String e_expire_time;
	private String m_expire_time;
	private String c_expire_time;

	private EmotionModularBean emotion;
	private MitoModularBean mito;
	private CategoryModularBean category;

    // emotion、mito 等可能为 null, 使用前需判断

    @Override
	public String getWpIds() {
        return null != emotion ? emotion.getWpIds() : null;
    }

	@Override
	public void saveDataToDB(Context context) {
		Logger.d(TAG, "category = " + category);
		Logger.d(TAG, "emotion = " + emotion);
		// Only emotion is saved; the category and mito logs around this call are for output only.
		if (null != emotion) {
			emotion.saveDataToDB(context);
		}
		Logger.d(TAG, "mito = " + mito);
	}

	/**
	 * Each key is checked and saved on its own, so one expire time that is empty does not stop the
	 * other two from being saved.
	 */
	public void saveExpireTime(Context context) {
		if (!StringUtil.isEmpty(e_expire_time)) {
			SharePrefUtil.saveValue(context, "e_expire_time", e_expire_time);
		}
		if (!StringUtil.isEmpty(m_expire_time)) {
			SharePrefUtil.saveValue(context, "m_expire_time", m_expire_time);
		}
		if (!StringUtil.isEmpty(c_expire_time)) {
			SharePrefUtil.saveValue(context, "c_expire_time", c_expire_time);
		}
	}

	@Override
	public String toString() {
		return "MainDataBean [e_expire_time=" + e_expire_time + ", m_expire_time=" + m_expire_time
				+ ", c_expire_time=" + c_expire_time + ", emotion is null: " + (emotion == null) + ", mito is null: " + (mito == null)
                + ", category is null:" +(category == null) + "]";
	}


}
