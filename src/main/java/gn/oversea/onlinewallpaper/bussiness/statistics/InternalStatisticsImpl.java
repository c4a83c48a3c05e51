/*
 * Turns InnerInfo events into StatisticsEntry records and hands them to StatisticsThreadPool,
 * which writes and uploads them off the caller's thread. The lifecycle hooks are empty, so only
 * sendData has any effect.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import android.content.Context;

import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo.InnerInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsEntry;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo.Info;
import gn.oversea.onlinewallpaper.util.NetworkUtils;

public class InternalStatisticsImpl implements IStatistics {

	/* (non-Javadoc)
	 * @see gn.oversea.onlinewallpaper.bussiness.statistics.IStatistics#init(android.content.Context)
	 */
	@Override
	public void init(Context context) {

	}

	/* (non-Javadoc)
	 * @see gn.oversea.onlinewallpaper.bussiness.statistics.IStatistics#onResume(android.content.Context)
	 */
	@Override
	public void onResume(Context context) {
	}

	/* (non-Javadoc)
	 * @see gn.oversea.onlinewallpaper.bussiness.statistics.IStatistics#onPause(android.content.Context)
	 */
	@Override
	public void onPause(Context context) {
	}

	/* (non-Javadoc)
	 * @see gn.oversea.onlinewallpaper.bussiness.statistics.IStatistics#sendData(android.content.Context, gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo.Info)
	 */
	@Override
	public void sendData(Context context, Info info) {

		// Any other Info subtype is dropped silently, since only InnerInfo carries the fields
		// copied below.
		if (!(info instanceof InnerInfo)) {
			return;
		}

		// Without a network the event is discarded here; it is neither queued nor written to the
		// local file.
		if (!NetworkUtils.isNetworkAvailable(context, false)) {
			return;
		}

		InnerInfo inf = (InnerInfo) info;

		StatisticsEntry entry = StatisticsEntry.create(context);
		entry.setModular(inf.modular);
		entry.setTargetType(inf.type);
		entry.setActionType(inf.action);
		entry.setClickPos(inf.clickPos);
		entry.setContent(inf.content);
		entry.setPath(inf.path);
		// Concatenation with an empty string turns the id into the String that the setter takes.
		entry.setWallpaperId("" + inf.wallpaper_id);
		entry.setExtCol1(inf.extColumn1);
		entry.setExtCol2(inf.extColumn2);
		entry.setExtCol3(inf.extColumn3);

		// Returns at once; writing and sending run on a pool thread.
		StatisticsThreadPool.getInstance().sumit(entry);
	}

}
