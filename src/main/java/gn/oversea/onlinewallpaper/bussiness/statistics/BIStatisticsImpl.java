/*
 * Gates a BI record before queuing its upload: no network, an empty modular, or, when asked, a
 * send of the same parameter string within the last hour drops it.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import android.content.Context;
import android.text.TextUtils;

import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.util.NetworkUtils;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

public class BIStatisticsImpl {

	private static final long INTERVAL_TIME = 1000 * 60 * 60;

	public static void sendData(Context context, BIStatisticsInfo info,
			boolean bNeedCompareTim) {
		BIStatisticsInfo clone = info.clone();
		if (!NetworkUtils.isNetworkAvailable(context, false))
			return;
		if (TextUtils.isEmpty(info.getModular()))
			return;
		// 如果距离上一次数据上传没有超过1个小时，不重复上传了
		if (bNeedCompareTim) {
			// The last successful send time is keyed by the parameter string, and the default of 0
			// lets a first send through; with 1,000,000 saved and 2,000,000 now, the interval is
			// 1,000,000, which is below 3,600,000, so the record is skipped.
			long last_send_time = (Long) SharePrefUtil.getStaticValue(context,
					info.getParamValue(), (long) 0);
			long interval = System.currentTimeMillis() - last_send_time;
			if (interval < INTERVAL_TIME)
				return;
		}
		BIStatisticsThreadPool.getInstance().sumit(context, clone,
				bNeedCompareTim);
	}

}
