/*
 * Runnable that carries one BI record and its throttle flag to a pool worker, where it calls back
 * into the pool's blocking HTTP send.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import android.content.Context;

import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;

class BIStatisticsSendTask implements Runnable {

	final BIStatisticsThreadPool pool;
	final Context context;
	final BIStatisticsInfo info;
	/**
	 * Passed through so that the pool records the send time only for throttled calls.
	 */
	final boolean compareTime;
	
	
	BIStatisticsSendTask(BIStatisticsThreadPool pool,
			Context context, BIStatisticsInfo info, boolean compareTime) {
		this.pool = pool;
		this.context = context;
		this.info = info;
		this.compareTime = compareTime;
	}

	@Override
	public void run() {
		pool.sendData(context, info, compareTime);
	}

}
