/*
 * Contract for statistics backends: setup in init, page lifecycle hooks in onResume and onPause,
 * and event reporting through sendData.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import android.content.Context;

import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo.Info;

public interface IStatistics {

	/**
	 * 初始化
	 */
	public void init(Context context);

	/**
	 * 页面播放
	 */
	public void onResume(Context context);

	/**
	 * 页面暂停
	 */
	public void onPause(Context context);
	
	public void sendData(Context context, Info info);
}
