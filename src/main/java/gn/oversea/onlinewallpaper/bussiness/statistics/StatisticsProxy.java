/*
 * Singleton that fans out each IStatistics call to every registered channel, in the order the
 * channels were added. It also owns one BIStatisticsInfo, which callers get through
 * getmBIStatisticsInfo and fill over time. The proxy never replaces or clears that record, so its
 * values persist for the life of the singleton.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import android.content.Context;

import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each call on to every statistics channel (the analytics SDK and the in-house events), and
 * keeps the one BI record that the screens fill before BIStatisticsImpl sends it.
 */
public class StatisticsProxy implements IStatistics {
	private static StatisticsProxy sInstance;

	private final List<IStatistics> mStatistics = new ArrayList<IStatistics>();
	private final BIStatisticsInfo mBIStatisticsInfo = new BIStatisticsInfo();

	private StatisticsProxy() {
		// The order of adding is the call order for every forwarded method.
		mStatistics.add(new YoujuStatisticsImpl());
		mStatistics.add(new InternalStatisticsImpl());
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized StatisticsProxy getInstance() {
		if (sInstance == null) {
			sInstance = new StatisticsProxy();
		}
		return sInstance;
	}

	@Override
	public void init(Context context) {
		// Must be called before the other methods if a channel needs its context set up first;
		// each channel receives the same context.
		for (IStatistics statistics : mStatistics) {
			statistics.init(context);
		}
	}

	@Override
	public void onResume(Context context) {
		for (IStatistics statistics : mStatistics) {
			statistics.onResume(context);
		}
	}

	@Override
	public void onPause(Context context) {
		for (IStatistics statistics : mStatistics) {
			statistics.onPause(context);
		}
	}

	@Override
	public void sendData(Context context, Info info) {
		for (IStatistics statistics : mStatistics) {
			statistics.sendData(context, info);
		}
	}

	public BIStatisticsInfo getmBIStatisticsInfo() {
		return mBIStatisticsInfo;
	}
}
