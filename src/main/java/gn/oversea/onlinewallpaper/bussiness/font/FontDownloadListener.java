package gn.oversea.onlinewallpaper.bussiness.font;

import android.content.Context;

import com.telnetia.DownloadListener;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.ThreadPools;
import gn.oversea.onlinewallpaper.util.ToastHelper;
import gn.oversea.onlinewallpaper.view.adapter.MoreFontListAdapter;

import java.util.ArrayList;

/**
 * Process-wide singleton receiving font download callbacks; state is static and shared, so
 * setFonts and setAdapter replace it for every caller.
 */
public class FontDownloadListener implements DownloadListener {

    private static final String TAG = "MyDownloadStatusListener";
    /**
     * Set only by init, and must be set before any callback, toast or statistics call.
     */
    static Context appContext;
    private static ToastHelper toastHelper = ToastHelper.getInstance();
    private static MoreFontListAdapter adapter;
    private static ArrayList<TelneTiaItemBean> fonts = new ArrayList<TelneTiaItemBean>();

    private static FontDownloadListener instance = null;

    public static synchronized FontDownloadListener getInstance2() {
        if (instance == null) {
            instance = new FontDownloadListener();
        }
        Logger.d(TAG, "MyDownloadStatusListener  getInstance() ");

        return instance;
    }

    private FontDownloadListener() {
    }

    public static void init(Context app) {
        // Accepts only the application object so the static reference outlives no activity.
        if (app instanceof WallpaperApp) {
            appContext = app;
        } else {
            throw new RuntimeException("appContext not Application Context!");
        }
    }

    private void notifyAdapter(TelneTiaItemBean item) {
        if (adapter != null) {
            adapter.updateItemView(item);
        }
    }

    public static void setAdapter(MoreFontListAdapter adapter) {
        FontDownloadListener.adapter = adapter;
    }

    public static void setFonts(ArrayList<TelneTiaItemBean> fonts) {
        FontDownloadListener.fonts = fonts;
    }

    /**
     * Linear search; returns null for ids not in the current list, so callbacks for fonts dropped
     * by setFonts are ignored.
     */
    private TelneTiaItemBean findBeanByDownloadId(int id) {
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).getFont_download_id() == id) {
                return fonts.get(i);
            }
        }
        return null;
    }

    public static ArrayList<TelneTiaItemBean> getFonts() {
        return fonts;
    }

    private void finishFont(String name) {
        sendBiStatistics(name);
        sendInnerStatistics(name);
    }

    public static MoreFontListAdapter getAdapter() {
        return adapter;
    }

    private void showToast(int msgId) {
        toastHelper.showToast(appContext, msgId);
    }

    private void sendBiStatistics(String data) {
        BIStatisticsInfo info = new BIStatisticsInfo();
        info.setAction("1");
        info.setModular("font");
        info.appendModularSubId(data);

        BIStatisticsImpl.sendData(appContext, info, false);
    }

    /**
     * Download complete: marks the item done with status "1" at 100%, clears its id, persists,
     * refreshes the row and records statistics.
     */
    @Override
    public void onComplete(int id) {
        Logger.d(TAG, "onDownloadComplete id = " + id);

        final TelneTiaItemBean item = findBeanByDownloadId(id);
        if (item != null) {
            item.setDownload_percent(100);
            // -1 detaches the item so later callbacks with the old id no longer find it.
            item.setFont_download_id(-1);
            item.setFont_status("1");
            item.setFont_download_time(System.currentTimeMillis() + "");
            ThreadPools.getIoPool().execute(new FontCompleteTask(this, item));
            notifyAdapter(item);
            finishFont(item.getFont_name());
        }
    }

    /**
     * Failure resets the item to 0% and status "0", clears its id and shows a toast.
     */
    @Override
    public void onError(int id, int errorCode, String errorMessage) {
        Logger.d(TAG, "onDownloadFailed id = " + id + " errorCode = " + errorCode + " errorMessage = " + errorMessage);

        final TelneTiaItemBean item = findBeanByDownloadId(id);
        if (item != null) {
            item.setDownload_percent(0);
            item.setFont_download_id(-1);
            item.setFont_status("0");
            ThreadPools.getIoPool().execute(new FontFailedTask(this, item));
            notifyAdapter(item);
            showToast(R.string.downloaded_failed);
        }
    }

    /**
     * Queues a database write for every progress callback; writes may finish after a later
     * complete or failed task since the pool order is not shown.
     */
    @Override
    public void onProgress(int id, long downloadedBytes, long totalBytes, int progress) {
        Logger.d(TAG, "onProgress id = " + id + " totalBytes = " + totalBytes + " downloadedBytes = " + downloadedBytes
                + " progress = " + progress);

        final TelneTiaItemBean item = findBeanByDownloadId(id);
        if (item != null) {
            item.setDownload_percent(progress);
            ThreadPools.getIoPool().execute(new FontProgressTask(this, item));
            notifyAdapter(item);
        }
    }

    // 字体使用统计
    public void sendInnerStatistics(String name) {
        InnerStatisticsInfo.Editor mInfo = new InnerStatisticsInfo().new Editor();
        mInfo.type = 1;
        mInfo.action = 24;
        mInfo.content = name;
        //统计
        StatisticsProxy.getInstance().sendData(appContext, mInfo);
    }
}
