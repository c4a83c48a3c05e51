/*
 * Shows one network wallpaper and gets its file either from the local source folder or through the
 * system DownloadManager. onCreate starts a HandlerThread whose DownloadHandler gets change
 * notices from a content observer on the downloads URI. handleSetAction starts a download and
 * stores its id. onDownloadChanged passes only that id's updates to refreshDownloadProgress, which
 * posts progress, ends the download as failed, or on success fits the bitmap, sends statistics,
 * raises the download count and releases the thread and observer. downloadId of -1 means no
 * download is active. Results reach the UI as message ids and Runnables posted to mainHandler.
 */
package gn.oversea.onlinewallpaper.activity;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.NetDataModelProcess;
import gn.oversea.onlinewallpaper.bussiness.table.LikeTable;
import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadHandler;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadInfo;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadChangeListener;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadObserver;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.WallpaperSetModel;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.NetworkUtils;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.DownloadState;

import java.io.File;
import java.util.Objects;

/**
 * 网络壁纸详情，展示网络获取的壁纸
 */
public class NetDetailActivity extends BaseDetailActivity implements DownloadChangeListener {
    private static final int REQUEST_CODE = 12;
    protected int downloadCode = REQUEST_CODE;
    protected DownloadObserver downloadObserver;
    protected HandlerThread downloadThread = null;
    protected DownloadHandler downloadHandler = null;
    private String wallpaperFileName;
    /**
     * Last percent posted to the UI; updateProgress compares against it to skip repeated values.
     */
    private int lastPercent = 0;//记录加载进度
    private String logTag = "NetDetailActivity";
    /**
     * Id of the running DownloadManager request. It is set in handleSetAction, matched in
     * onDownloadChanged, and put back to -1 when a download ends or is released.
     */
    private long downloadId = -1;

    private void recordSaveStatistics() {
        sendDownloadStatistics();
    }

    private void sendDownloadStatistics() {
        // Action 1 means download and 2 means save, chosen by the current state; the same record
        // goes to both sendStatisticsInfo and reportStatistics.
        InnerStatisticsInfo info = new InnerStatisticsInfo();
        InnerStatisticsInfo.Download d = Objects.requireNonNull(info).new Download();
        d.type = 1;
        d.action = 1;

        if (detailChange.getState() == DownloadState.SAVE) {
            d.action = 2;
        }
        sendStatisticsInfo(d);
        reportStatistics(d);
    }

    private void finishDownloadTasks() {
        // Runs only after a successful download: action and set statistics, then the stored
        // download count goes up by one.
        sendActionStatistics();
        sendSetStatistics();
        increaseDownloadCount();
    }

    private void increaseDownloadCount() {
        // Items that are not WallpaperInfo are left as they are. Otherwise the count is raised in
        // memory and written through WallpaperSetModel with the id as a string, e.g. down 41
        // becomes 42.
        if (itemInfo instanceof WallpaperInfo) {
            WallpaperInfo info = (WallpaperInfo) itemInfo;
            ++info.down;
            new WallpaperSetModel().updateDownloadCount(getApplicationContext(), "" + info.wp_id, info.down);
        }
    }

    void applyWallpaper(Bitmap bitmap, WallpaperInfo info) {
        showBitmap(bitmap, false);
        String fileName = buildWallpaperName(bitmap, info);
        saveWallpaper(fileName);
    }

    private String buildWallpaperName(Bitmap bitmap, WallpaperInfo info) {
        // While saving, the bitmap's hashCode is put in front, e.g. 1234 plus the cache name, so
        // each saved copy gets its own name; otherwise the plain cache name is used, which matches
        // the cached source file.
        String fileName = bitmap.hashCode() + WallpaperUtil.buildCacheFileName(info.wp_id, info.url_src);
        if (!isSaving()) {
            fileName = WallpaperUtil.buildCacheFileName(info.wp_id, info.url_src);
        }
        // The chosen name is also stored in wallpaperName, which the rest of the detail screen
        // reads.
        wallpaperName = fileName;
        Logger.d(logTag, "setWallpaperName mSetName: " + wallpaperName);
        return fileName;
    }

    private void releaseDownload() {
        // Stops the thread, handler and observer first, then clears downloadId, so later change
        // notices no longer match a running download.
        releaseDownloadResources();
        resetDownloadId();
    }

    /**
     * Percent is integer math: 512 of 2048 bytes gives 25; an unknown size (a failure before the
     * size came) gives 0. currentBytes * 100 overflows int above about 21 MB.
     */
    private void refreshDownloadProgress(DownloadInfo info) {
        int percent = info.totalBytes > 0 ? (info.currentBytes * 100) / info.totalBytes : 0;
        Logger.d(logTag, "refreshDownloadProcess percent: " + percent + ", mLastPercent: " + lastPercent + ", info: " + info);
        if (info.status == DownloadManager.STATUS_SUCCESSFUL) {
            String fileName = info.localPath;
            int total = info.totalBytes;
            File f = new File(fileName);
            long size = f.length();
            // A size mismatch, e.g. total 2048 but 1024 bytes on disk, deletes the file and
            // reports transport_error through message 9; onDownloadComplete(false) then skips
            // message 3/10, so that notice is not sent as well.
            if (total != size) {
                Logger.d(logTag, "refreshDownloadProcess total: " + total + ", f.length(): " + f.length());
                f.delete();
                sendErrorMessage(getResources().getString(R.string.transport_error));
                onDownloadComplete(false);
            } else {
                showDownloadFinish(fileName);
            }
        } else if (info.status == DownloadManager.STATUS_RUNNING
                || info.status == DownloadManager.STATUS_PENDING
                || info.status == DownloadManager.STATUS_PAUSED) {
            updateProgress(percent);
        } else {
            // Any status other than success, running, pending or paused ends the download. Only
            // STATUS_FAILED sends the failure message; other statuses end it silently.
            onDownloadComplete(info.status == DownloadManager.STATUS_FAILED);
        }
    }

    private void onDownloadComplete(boolean b1) {
        // The id is cleared before anything else, so a late notice for this download no longer
        // passes the id check in onDownloadChanged.
        resetDownloadId();
        if (b1) {
            // Message 3 (the "download failed" toast in handleProcessMessage) when the previous
            // state was DOWNLOAD, else 10; DownloadOrSaveTask is posted whether or not it failed.
            sendMessageId(detailChange.getPreviousState() == DownloadState.DOWNLOAD ? 3 : 10);
        }
        mainHandler.post(new DownloadOrSaveTask(this));
    }

    private void resetDownloadId() {
        downloadId = -1;
    }

    private void updateProgress(int percent) {
        // Negative percents are dropped. A value equal to the last one is posted again only when
        // it is 100; e.g. 25, 25, 30 posts 25 and 30.
        if (percent >= 0) {
            if (lastPercent != percent || percent == 100) {
                lastPercent = percent;
                mainHandler.post(new ProgressRunnable(this, percent));
            }
        }
    }

    private void showDownloadFinish(String fileName) {
        Logger.d(logTag, "showFinish path: " + fileName);
        // Acts only while a download id is set, so the success steps run at most once per
        // download, because releaseDownload clears the id at the end.
        if (hasActiveDownload()) {
            // The bitmap is prepared first and posted as BitmapSetTask; statistics and the finish
            // notice follow, and releasing the thread and observer comes last.
            prepareWallpaperBitmap(fileName);
            finishDownloadTasks();
            notifyDownloadFinished();
            releaseDownload();
        }
    }

    private void releaseDownloadResources() {
        if (downloadThread != null) {
            // quit stops the looper, so DownloadHandler gets no more messages; fields go to null
            // so a later release does not touch them again.
            downloadThread.quit();
            downloadThread = null;
        }
        if (downloadHandler != null) {
            downloadHandler.removeMessages(0);
            downloadHandler = null;
        }
        // Unregistered on every release, including from onDestroy.
        getContentResolver().unregisterContentObserver(downloadObserver);
    }

    private void saveWallpaper(String fileName) {
        // The file name is copied from the moodcard path, and the same path plus name is recorded
        // in LocalTable and the media store.
        copyWallpaperFile(fileName);
        insertWallpaperRecord(DeviceStorageManager.getInstance().getMoodcardPath() + fileName);
    }

    private void notifyDownloadFinished() {
        // Message 12 shows the "downloaded" toast when the previous state was DOWNLOAD; otherwise
        // message 4 is sent. DownloadFinishTask then runs on the main thread.
        sendMessageId(detailChange.getPreviousState() == DownloadState.DOWNLOAD ? 12 : 4);
        mainHandler.post(new DownloadFinishTask(this));
    }

    private void copyWallpaperFile(String fileName) {
        String sourceFile = DeviceStorageManager.getInstance().getMoodcardPath();
        copyToDirectory(sourceFile, fileName);
    }

    private void insertWallpaperRecord(String sourceFile) {
        // Assumes itemInfo is a WallpaperInfo. The row keeps the full path, the wallpaper id and
        // the source URL, and the file is then added to the media store.
        WallpaperInfo info = (WallpaperInfo) itemInfo;
        ContentResolver resolver = getContentResolver();
        ContentValues values = new ContentValues();
        values.put("path", sourceFile);
        values.put("wallpaper_id", info.wp_id);
        values.put("uri", info.url_src);
        resolver.insert(LocalTable.getInstance().contentUri, values);
        DeviceStorageManager.getInstance().addImageToMediaStore(sourceFile);
    }

    private void sendErrorMessage(String msg) {
        if (handler != null) {
            // Message 9 carries the error text in obj; nothing is sent when handler is null.
            Message message = handler.obtainMessage();
            message.what = 9;
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

    protected void startDownloadThread() {
        downloadThread = new HandlerThread("Downloading");
        // The thread must be started before getLooper returns a looper. The handler runs on that
        // looper, so download notices are handled off the main thread.
        downloadThread.start();
        downloadHandler = new DownloadHandler(downloadThread.getLooper(), this, this);
        downloadObserver = new DownloadObserver(downloadHandler);
        // notifyForDescendants is true, so changes under any child of DownloadHandler.CONTENT_URI
        // reach the observer.
        getContentResolver().registerContentObserver(DownloadHandler.CONTENT_URI, true, downloadObserver);
    }

    protected void sendBiStatistics() {
        int wallpaperId = ((WallpaperInfo) itemInfo).wp_id;
        // Sets the wallpaper id on the shared BIStatisticsInfo from StatisticsProxy and sends it
        // with the flag true.
        BIStatisticsInfo statisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        statisticsInfo.setWallpaperid("" + wallpaperId);
        BIStatisticsImpl.sendData(getApplicationContext(), statisticsInfo, true);
    }

    protected void loadLocalWallpaper() {
        WallpaperInfo item = (WallpaperInfo) itemInfo;
        int wpid = item.wp_id;
        // Requests the wallpaper's details, then counts LikeTable rows with this wallpaper id; the
        // count goes to CursorCountCallback.
        NetDataModelProcess.getInstance().requestWpDetail(this, "" + wpid, null);
        ItemDataSet dataSet = new ItemDataSet();
        dataSet.setQueryParams(
                LikeTable.getInstance().contentUri,
                null,
                "wallpaper_id = ?",
                new String[]{"" + wpid},
                null);
        dataSet.setLoadCallback(new CursorCountCallback(this));
        dataSet.loadFromDB(this);

        wallpaperFileName = WallpaperUtil.buildCacheFileName(item.wp_id, item.url_src);
        String path = DeviceStorageManager.getInstance().getSourcePath() + wallpaperFileName;
        File f = new File(path);
        // When the cached source file exists, it is shown at once and the state becomes SET with
        // the file ready, so the set action can use it without a download.
        if (f.exists()) {
            showBitmap(ImageLoader.getInstance().loadImageSync("file://" + path), false);
            wallpaperName = wallpaperFileName;
            currentFileName = wallpaperFileName;
            setDownloadState(DownloadState.SET);
            isFileReady = true;
        }
    }

    public boolean hasActiveDownload() {
        return downloadId != -1;
    }

    /**
     * If the picture the editor stands on already exists (the cached source or a crop), the edited
     * picture is saved under its name for the set button, and no download starts.
     * Otherwise a network check comes first (message 2). A download starts only when the handler
     * thread is alive. A returned id of -1 means the download did not start, and the state is left
     * unchanged.
     */
    protected void handleSetAction() {
        String localPath = DeviceStorageManager.getInstance().getSourcePath() + currentFileName;
        File tmp = new File(localPath);
        if (tmp.exists()) {
            wallpaperName = currentFileName;
            saveWallpaper(currentFileName);
            sendMessageId(4);
            setDownloadState(DownloadState.SET);
            sendDeferredStatistics();
        } else {
            if (!NetworkUtils.isNetworkAvailable(NetDetailActivity.this, false)) {
                sendMessageId(2);
                return;
            }
            // A download starts only when storage checks pass and the handler thread exists. The
            // statistics are sent before the id is known, so they go out even when startDownload
            // returns -1.
            if (ensureStorage() && downloadHandler != null) {
                recordSaveStatistics();
                downloadId = detailChange.startDownload((WallpaperInfo) itemInfo, downloadParams);
                if (downloadId != -1) {
                    downloadHandler.setDownloadId(downloadId);
                    if (detailChange.getState().equals(DownloadState.SAVE_WORDS)) {
                        setDownloadState(DownloadState.SAVING_WORDS);
                    } else {
                        setDownloadState(DownloadState.DOWNLOADING);
                    }
                }
                Logger.d(logTag, "downid: " + downloadId);
            }
        }
    }

    protected void sendDeferredStatistics() {
        // Sends at most once per screen, and only after the file is ready, by way of the
        // statisticsSent flag.
        if (isFileReady && !statisticsSent) {
            sendActionStatistics();
            sendSetStatistics();
            statisticsSent = true;
        }
    }

    protected void sendActionStatistics() {
        BIStatisticsInfo statisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        // Action "1" with the wallpaper id goes to BI without the flag; a download-count request
        // for the same id is also sent.
        statisticsInfo.setAction("1").setWallpaperId("" + ((WallpaperInfo) itemInfo).wp_id);
        BIStatisticsImpl.sendData(getApplicationContext(), statisticsInfo, false);
        NetDataModelProcess.getInstance().requestDownloadCount(this, ((WallpaperInfo) itemInfo).wp_id);
    }

    protected void sendSetStatistics() {
        //壁纸设置操作统计
        InnerStatisticsInfo info = new InnerStatisticsInfo();
        InnerStatisticsInfo.Download d = Objects.requireNonNull(info).new Download();
        d.type = 1;
        // Action 3 marks the wallpaper being set; type 1 as in the download record.
        d.action = 3;
        sendStatisticsInfo(d);
        reportStatistics(d);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The download thread exists from creation on, so handleSetAction finds a non-null
        // downloadHandler; onDestroy releases it.
        startDownloadThread();
        sendBiStatistics();
    }

    @Override
    protected void handleProcessMessage(Message msg) {
        // Only the download success (12) and failure (3) toasts are handled here; other message
        // ids fall through.
        switch (msg.what) {
            case 12:
                showToast(R.string.downloaded_success);
                break;
            case 3:
                showToast(R.string.downloaded_failed);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadChanged(DownloadInfo info) {
        if (info != null) {
            //Only process the result which accords with the recorded download ID
            if (info.id == downloadId) {
                refreshDownloadProgress(info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the thread, handler and observer, and clears the id, after the base teardown.
        releaseDownload();
    }

    @Override
    protected int getDetailType() {
        // Returns 0 as this screen's detail type for the base class.
        return 0;
    }

    @Override
    protected void loadExtraData() {
        loadLocalWallpaper();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void initExtraViews() {
    }

    @Override
    protected void onInit() {
        super.onInit();
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // A bitmap that came before the view was ready is shown now and cleared so it is not shown
        // twice.
        if (pendingBitmap != null) {
            showBitmap(pendingBitmap, true);
            pendingBitmap = null;
        }
    }

    @Override
    public boolean isDownloading() {
        // Reports downloading as long as a download id is set.
        return hasActiveDownload();
    }

    protected void prepareWallpaperBitmap(String sourceFile) {
        String path = DeviceStorageManager.getInstance().getSourcePath();
        final WallpaperInfo info = (WallpaperInfo) itemInfo;
        String targetFile = WallpaperUtil.buildCacheFileName(info.wp_id, info.url_src);
        // Fits the downloaded file into the source folder under the cache name. A null result is
        // only logged, and no bitmap is posted.
        final Bitmap bitmap = WallpaperUtil.processFitBitmap(sourceFile, path, targetFile);
        if (bitmap == null) {
            Logger.d(logTag, "bg is null; sourceFile=" + sourceFile);
        } else {
            // Keeps the text after the last slash, e.g. "/a/b/x.jpg" gives "x.jpg", as the current
            // file name before the bitmap is posted to the main thread.
            currentFileName = sourceFile.substring(sourceFile.lastIndexOf("/") + 1);
            Logger.d(logTag, "mFileName: " + currentFileName);
            mainHandler.post(new BitmapSetTask(this, bitmap, info));
        }
    }

}
