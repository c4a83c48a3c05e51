/*
 * Sets up process-wide services at startup in a fixed order: crash reporting, then wallpaper,
 * image, download and optional font services, then receivers for finished downloads and media
 * mount changes, then the data cache, statistics and device storage. It also holds a weak
 * reference to a wallpaper provider that other code sets and reads through the application
 * instance.
 */
package gn.oversea.onlinewallpaper;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;

import com.telnetia.sdk.TelneTia;
import com.tencent.bugly.crashreport.CrashReport;

import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.FontManager;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadHelper;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadProcess;
import gn.oversea.onlinewallpaper.bussiness.font.FontDownloadListener;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.bussiness.storage.MediaChangeReceiver;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;

import java.lang.ref.WeakReference;

public class WallpaperApp extends Application {

	private static final String TAG = "WallpaperApp";
	private boolean ready=false;
	
	public void setProvider(WallpaperProvider provider){
		// The weak reference lets the provider be garbage collected even while this Application
		// still points to it.
		providerRef=new WeakReference<WallpaperProvider>(provider);
	}
	
	public boolean isReady(){
		return ready;
	}
	
	public WallpaperProvider getProvider(){
		// providerRef starts null, so setProvider must run first; afterwards this returns null
		// once the provider has been collected.
		return providerRef.get();
	}

	@Override
	public void onCreate() {
		Logger.d(TAG, "onCreate: "+Runtime.getRuntime().maxMemory());
		super.onCreate();
		// Runs before the other init steps, so crashes raised inside them are reported; the false
		// argument leaves Bugly's debug mode off.
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		initServices();
		registerReceivers();
		initStorageAndNotifications();
		initStatistics();
		initMediaStorage();
	}

	private void initServices() {
		WallpaperHelper.init(this);
		ImageLoaderManager.getInstance().init(this);
		DownloadHelper.init(this);
	// cloud font is only initialized when the stored flag allows it
	if((Boolean)SharePrefUtil.getValue(WallpaperApp.this, "keyi_font_enable_flag", true)){
		Logger.d(TAG, "TelneTia.initialize");
        TelneTia.initialize(this, "YOUR_TELNETIA_APP_KEY");
	}
		
		FontDownloadListener.init(this);
		FontManager.getInstance().release();
		
	}
	
	
	private DownloadProcess downloadProcess;
	/**
	 * Stays null until setProvider is called.
	 */
	private WeakReference<WallpaperProvider> providerRef;
	private gn.oversea.onlinewallpaper.bussiness.storage.MediaChangeReceiver mediaChangeReceiver;
	/**
	 * Reg download and media storage receiver
	 */
	private void registerReceivers() {
		// download complete receiver
		downloadProcess = new DownloadProcess();
		IntentFilter completeFilter = new IntentFilter();
		completeFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// DownloadManager broadcasts this action when a download finishes, so downloadProcess
		// receives every completion while the process lives.
		registerReceiver(downloadProcess, completeFilter);

		// add media storage receiver
		mediaChangeReceiver = new MediaChangeReceiver();
		IntentFilter mediafilter = new IntentFilter();
		mediafilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mediafilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Mount and unmount broadcasts carry a file: URI for the volume path, and without this
		// scheme the filter would not match them.
		mediafilter.addDataScheme("file");
		registerReceiver(mediaChangeReceiver, mediafilter);
		
	}

	/**
	 * init Storage and data cache
	 */
	private void initStorageAndNotifications() {
		DeviceStorageManager.getInstance().setContext(this);
		DataCacheControl.init(this);
	}

	/**
	 * init Statistics
	 */
	private void initStatistics() {
		StatisticsProxy.getInstance().init(this);
	}

	private void initMediaStorage(){
		// Runs after initStorageAndNotifications, so the manager has already been given its
		// context by setContext.
		DeviceStorageManager.getInstance().initStorage(WallpaperApp.this, null);
	}
	
}
