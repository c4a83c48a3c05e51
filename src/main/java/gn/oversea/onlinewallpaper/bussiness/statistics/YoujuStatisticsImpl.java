/*
 * Forwards init and page pause/resume to the analytics Tracker and reports each InnerInfo as a
 * Tracker event; unlike the internal backend, it does no network check.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import android.content.Context;

import com.e.analytics.Tracker;

import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo.InnerInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo;

import java.util.HashMap;

public class YoujuStatisticsImpl implements IStatistics {

	@Override
	public void init(Context context) {
		Tracker.init(context,
				"YOUR_APP_KEY", "OUTSIDE_UC");
	}

	@Override
	public void onPause(Context context) {
		Tracker.onPause(context);
	}

	@Override
	public void onResume(Context context) {
		Tracker.onResume(context);
	}

	@Override
	public void sendData(Context context, StatisticsInfo.Info info) {
		if (!(info instanceof InnerInfo)) {
			return;
		}
		InnerInfo inf = (InnerInfo) info;

		// Raw map of the InnerInfo fields, sent as event attributes under fixed key names.
		HashMap map = new HashMap();
		map.put("targetType", inf.type);
		map.put("actionType", inf.action);
		map.put("path", inf.path);
		map.put("content", inf.content);
		map.put("wallpaperid", inf.wallpaper_id);
		map.put("clickPos", inf.clickPos);
		map.put("extcol1", inf.extColumn1);
		map.put("extcol2", inf.extColumn2);
		map.put("extcol3", inf.extColumn3);
		// The event name joins modular and action: modular "Download" with action "2" gives
		// "Download_2". The modular is also passed alone as the preceding argument.
		String eventName = inf.modular + "_" + inf.action;
		Tracker.onEvent(context, inf.modular, eventName, map);
	}
}
