/*
 * Lazily created singleton that processes statistics entries on a cached thread pool. sumit queues
 * a task, and each task appends the entry's text to a file on external storage and then sends it
 * in a GET request. Errors are printed and dropped, and a failure in one step does not stop the
 * other.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import android.os.Environment;

import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsEntry;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class StatisticsThreadPool {

	private static volatile StatisticsThreadPool sInstance = null;

	public static synchronized StatisticsThreadPool getInstance() {
		if (sInstance == null) {
			sInstance = new StatisticsThreadPool();
		}
		return sInstance;
	}

	private ExecutorService mCachedThreadPool = null;

	private StatisticsThreadPool() {
		mCachedThreadPool = Executors.newCachedThreadPool();
	}

	/**
	 * 将统计数据保存到本地
	 */
	final void saveDataToLocal(StatisticsEntry entry) {
		Logger.debug("StatisticsThreadPool", "saveDataToLocal: [" + entry + "]");
		// The file sits at a fixed path under external storage, and its directories are not
		// created here; if they are missing, the open fails and only a stack trace is printed.
		String bitmapDirPath =  Environment.getExternalStorageDirectory().getAbsolutePath();
		String cache_bitmap_dir = bitmapDirPath + "/AmigoPaper"
				+ "/cache/data/info.txt";

		File infoDirFile = new File(cache_bitmap_dir);
		BufferedWriter infoBufWriter = null;
		try {
			// Append mode adds one line per entry: the entry's toString followed by a newline.
			infoBufWriter = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(infoDirFile, true)));

			infoBufWriter.write(entry.toString());
			infoBufWriter.write("\n");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (infoBufWriter != null) {
				try {
					infoBufWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将统计数据发送到服务器
	 */
	final void sendData(StatisticsEntry entry) {
		// 统计服务器地址
		String url = WallpaperConstants.buildStatUrl("/amigopaperstatistics/") + entry.toString();

		// The entry's toString text is appended to the base path as it stands, so that text is the
		// whole request payload.
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();

		try {
			httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sumit(StatisticsEntry entry) {
		Runnable task = new StatisticsSendTask(this, entry);
		mCachedThreadPool.submit(task);
	}
}
