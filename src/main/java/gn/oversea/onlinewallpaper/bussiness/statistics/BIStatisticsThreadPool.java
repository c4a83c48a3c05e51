/*
 * Lazily created singleton that runs BI uploads on a cached thread pool. sumit wraps a record in a
 * task and returns at once. The worker's sendData does a blocking GET and, for throttled calls
 * that get status 200, stores the send time that BIStatisticsImpl reads to skip repeats. Failures
 * are logged and dropped.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import android.content.Context;

import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class BIStatisticsThreadPool {

	private static final String TAG = "BIStatisticsThreadPool";

	private static volatile BIStatisticsThreadPool sInstance = null;

	/**
	 * Synchronized, so concurrent first calls share one instance and one executor.
	 */
	public static synchronized BIStatisticsThreadPool getInstance() {
		if(sInstance == null) {
			sInstance = new BIStatisticsThreadPool();
		}

		return sInstance;
	}

	private ExecutorService mCachedThreadPool = null;

	private BIStatisticsThreadPool() {
		mCachedThreadPool = Executors.newCachedThreadPool();
	}

	final void sendData(Context context, BIStatisticsInfo info,
			boolean bNeedCompareTim) {

		String param = info.getParamValue();
		try {
			// The whole parameter string travels as the BI_PARAMS query value, so it is
			// URL-encoded as UTF-8 first.
			String strParam = URLEncoder.encode(param, "UTF-8");
			String url = WallpaperConstants.buildStatUrl("/") + "?BI_PARAMS="
					+ strParam;

			Logger.debug(TAG, "sendData url = " + url
					+ " bNeedCompareTim = " + bNeedCompareTim);

			HttpGet httpGet = new HttpGet(url);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse res = httpClient.execute(httpGet);

			Logger.debug(TAG,
					"res.getStatusLine().getStatusCode() = "
							+ res.getStatusLine().getStatusCode());

			// The time is saved only after a 200, so a failed upload does not block the next
			// throttled call; it is saved under the same key that BIStatisticsImpl reads.
			if (res.getStatusLine().getStatusCode() == 200
					&& bNeedCompareTim) {
				SharePrefUtil.saveStaticValue(context, info.getParamValue(),
						System.currentTimeMillis());
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "endData", e);
		}
	}

	public void sumit(Context context, BIStatisticsInfo info,
			boolean bNeedCompareTim) {

		Runnable task = new BIStatisticsSendTask(this, context, info,
				bNeedCompareTim);
		mCachedThreadPool.submit(task);
	}
}
