/*
 * Screen that downloads and installs an app upgrade. onCreate reads the saved paths and download
 * id, loads the upgrade info from the history model and builds the views. It then derives the
 * button state from the saved download and starts a background HandlerThread whose DownloadHandler
 * is driven by a content observer on download changes. onDownloadChanged posts each report to the
 * UI thread as a PercentUpdateTask. UpgradeButton holds one tap listener per state, and onDestroy
 * unregisters the observer and stops the thread.
 */
package gn.oversea.onlinewallpaper.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.DataModelHolder;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadHandler;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadHelper;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadInfo;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadChangeListener;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadObserver;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.UpgradeInfo;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.view.OnTapListener;
import gn.oversea.onlinewallpaper.view.UpgradeButton;
import gn.oversea.onlinewallpaper.view.UpgradeState;

import java.text.DecimalFormat;

public class UpgradeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UpgradeActivity";

    private DownloadObserver downloadObserver;          //下载监听器

    private UpgradeInfo upgradeInfo;                    //upgrade详情
    /**
     * Set in initPaths under external storage; removeOldVersion deletes this whole directory.
     */
    private String downloadDir;
    ImageView emptyImageView;
    private ImageView imageView;

    /**
     * Highest percentage shown so far. updatePercent only raises it, while refreshState may
     * overwrite it with any value read from DownloadHelper.
     */
    int uiPercent = 0;
    /**
     * Chosen in refreshStatus, and only used there to pick the button setup in refreshState.
     */
    private WallpaperApplier status = WallpaperApplier.UPGRADE;
    /**
     * -1 means no download is recorded. initPaths loads it from the app_download_id preference,
     * and removeOldVersion puts it back to -1.
     */
    long downloadId = -1;
    UpgradeButton upgradeButton;

    /**
     * Created in startUpdateThread on the update thread's looper, and given the same downloadId.
     */
    DownloadHandler downloadHandler = null;
    private HandlerThread handlerThread = null;  //  升级下载线程
    /**
     * downloadDir plus MoodCard.apk. refreshStatus only counts a successful download when this
     * file exists.
     */
    String apkPath;

    private boolean installShown = false; // 安装状态只刷一次

    // 处理下载的事件回调
    private DownloadChangeListener downloadCallback = new UpgradeDownloadListener(this);

    /**
     * Registered in initViews as the action for the UPGRADE state.
     */
    private OnTapListener upgradeListener = new UpgradeStartTapListener(this);

    // 下载的时候的监听器
    private OnTapListener downloadingListener = new UpgradeDownloadingTapListener(this);

    //下载完成时的监听器
    private OnTapListener installListener = new UpgradeTapListener(this);


    // 更新UI的进度显示
    void updatePercent(int percent) {
        // Equal or lower values are ignored, so progress never goes backward on screen; reports of
        // 30, 25 and 40 show 30 and then 40.
        if (percent > uiPercent) {
            uiPercent = percent;
            upgradeButton.updateProgress(uiPercent);
        }
    }

    /**
     * Builds an Update entry of type 1 with the given action and content. The outer
     * InnerStatisticsInfo is needed only to create the inner-class instance.
     */
    private void recordStatistic(int action, String content) {
        InnerStatisticsInfo innerStatisticsInfo = new InnerStatisticsInfo();
        InnerStatisticsInfo.Update update = innerStatisticsInfo.new Update();
        update.type = 1;
        update.action = action;
        update.content = content;
        sendStatistics(update);
    }

    // 更新线程相关的操作
    private void startUpdateThread(Bundle savedInstanceState) {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread = new HandlerThread("update");
        handlerThread.start();

        downloadHandler = new DownloadHandler(handlerThread.getLooper(), downloadCallback, this);
        // refreshStatus runs before this method, so the id here is already -1 whenever
        // removeOldVersion ran for the UPGRADE or FAILED state.
        downloadHandler.setDownloadId(downloadId);
        downloadObserver = new DownloadObserver(downloadHandler);
        // notifyForDescendants is true, so changes under child URIs also reach downloadObserver.
        // onDestroy must unregister it.
        getContentResolver().registerContentObserver(DownloadHandler.CONTENT_URI, true, downloadObserver);

        Intent intent = getIntent();
        if (intent.getBooleanExtra("auto_update", false)) {
            // Posting defers UpgradeButtonRunnable until the button's message queue runs it, which
            // is after onCreate has finished.
            upgradeButton.post(new UpgradeButtonRunnable(this));
        }
    }

    // 根据传入的状态刷新下载按钮的UI
    private void refreshState(WallpaperApplier status, long downloadId) {
        // UPGRADE and FAILED both show the upgrade button and delete any earlier download.
        // DOWNLOADING restores the stored progress without changing the button state, and
        // SUCCESSFUL offers install.
        if (WallpaperApplier.UPGRADE == status || WallpaperApplier.FAILED == status) {
            upgradeButton.setState(UpgradeState.UPGRADE);
            removeOldVersion();
        } else if (WallpaperApplier.DOWNLOADING == status) {
            uiPercent = DownloadHelper.getInstance().getProgress(downloadId);
            upgradeButton.updateProgress(uiPercent);
        } else if (WallpaperApplier.SUCCESSFUL == status) { // 显示安装选项
            upgradeButton.setState(UpgradeState.INSTALL);
        }

        Logger.info(TAG, "id = " + downloadId + " ;status = " + status.toString()
                + " ;mUiPercent = " + uiPercent);
    }

    // 下载监听的回调函数的实际处理逻辑
    void onDownloadChanged(DownloadInfo info) {
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise queues
        // it there.
        runOnUiThread(new PercentUpdateTask(this, info));
    }

    // 只显示一次安装选项
    void showInstallOnce(DownloadInfo info) {
        // The flag makes repeated status-8 reports set INSTALL only once for this activity
        // instance.
        if (!installShown) {
            installShown = true;
            upgradeButton.setState(UpgradeState.INSTALL);
        }
    }

    // 初始化文件路径等信息
    private void initPaths() {
        downloadDir = WallpaperConstants.getExternalStoragePath() + "/AmigoPaper/upgrade/";
        String apk = "MoodCard.apk";
        // This is the same file name that startDownload passes to DownloadHelper.
        apkPath = downloadDir + apk;
        // The value is read back as a Long; the -1L default keeps the cast valid when nothing was
        // saved yet.
        downloadId = (Long) SharePrefUtil.getValue(this, "app_download_id", -1L);
    }

    // 统计相关
    final void onProgress(int action) {
        // The statistic content is the upgrade version, or the text error when no upgrade info was
        // loaded.
        String msg;
        if (upgradeInfo != null) {
            msg = upgradeInfo.version;
        } else {
            msg = "error";
        }
        recordStatistic(action, msg);
    }

    // 加载记录的信息
    private void loadUpgradeInfo() {
        // Expects the first element of the history data set to be an UpgradeInfo. A null first
        // element leaves upgradeInfo null and the earlier preferences untouched.
        UpgradeInfo info = (UpgradeInfo) DataModelHolder.getInstance().getHistoryModel().getDataSet().get(0);
        if (info != null) {
            upgradeInfo = info;
            // These values are saved before initViews runs, which reads them back through
            // getDisplayVersion and getSizeText.
            SharePrefUtil.saveValue(this, "app_download_version", upgradeInfo.version);
            SharePrefUtil.saveValue(this, "app_download_display_version", upgradeInfo.displayVersion);
            SharePrefUtil.saveValue(this, "app_download_size", upgradeInfo.size);
            Logger.info(TAG, "UpgradeActivity: upgradeInfo = " + upgradeInfo.toString());
        }
    }


    // 初始化该页面的所有视图
    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.upgrade);
        ((TextView) findViewById(R.id.version)).setText(getDisplayVersion());
        ((TextView) findViewById(R.id.size)).setText(getSizeText());
        imageView = findViewById(R.id.update_img_view);
        emptyImageView = findViewById(R.id.update_img_empty_view);
        // The empty default is used when no image URL has been saved.
        String otaUrl = (String) SharePrefUtil.getValue(this, "ota_img_url", "");
        Logger.debug(TAG, "otaUrl = " + otaUrl);
        ImageLoaderManager.getInstance().displayImageWithCallback(otaUrl, imageView, true, new UpgradeImageLoadListener(this));

        upgradeButton = findViewById(R.id.upgrade);
        // Registers one tap listener per button state. The plain click goes to onClick, which
        // calls performAction on the button.
        upgradeButton.setActionForState(UpgradeState.UPGRADE, upgradeListener);
        upgradeButton.setActionForState(UpgradeState.DOWNLOADING, downloadingListener);
        upgradeButton.setActionForState(UpgradeState.INSTALL, installListener);
        upgradeButton.setOnClickListener(this);
    }

    // 调整图片显示大小
    final void adjustImageSize() {
        // resolution is "WIDTHxHEIGHT" and the image keeps that aspect ratio at full screen width.
        // For example, 720x1280 on a 1080-pixel screen gives a scale of 1.7778 and a height of
        // 1920. A part that is not an integer throws NumberFormatException, and strings without
        // exactly one x are ignored.
        String resolution = (String) SharePrefUtil.getValue(this, "ota_img_resolution", "");
        if (!TextUtils.isEmpty(resolution)) {
            int screenWidth = WallpaperHelper.getScreenInfo().screenWidth;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            String[] dimension = resolution.split("x");
            if (dimension.length == 2) {
                int width = Integer.parseInt(dimension[0]);
                int height = Integer.parseInt(dimension[1]);
                float scale = height / (width * 1.0f);
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (scale * screenWidth);
                Logger.debug(TAG, "screenWidth=" + screenWidth + "  height = " + layoutParams.height + "  margin=0");
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    // 获取显示的版本号
    private String getDisplayVersion() {
        return (String) SharePrefUtil.getValue(this, "app_download_display_version", "");
    }

    // 获取文件的大小显示文本
    private String getSizeText() {
        // size_mb is used as a format string with one argument. For example, 5,400,000 bytes is
        // 5.1498 MB, which "###.#" prints as 5.1, while 15,728,640 bytes prints as 15.
        String sizeStr = getResources().getString(R.string.size_mb);
        // The stored value must be an Integer, because the Object is unboxed through an Integer
        // cast.
        int sizeByte = (int) SharePrefUtil.getValue(this, "app_download_size", 0);
        float sizeMB = sizeByte / 1024f / 1024f;
        DecimalFormat df = new DecimalFormat("###.#");
        return String.format(sizeStr, df.format(sizeMB));
    }


    /**
     * 进入该Activity时刷新当前状态
     */
    private void refreshStatus() {
        // The checks run in order: no id, downloading, failed, then successful with the APK file
        // present. A success whose file is gone, or any other state, falls back to UPGRADE, and
        // refreshState turns that into a cleanup.
        if (downloadId == -1) {
            //未下载
            status = WallpaperApplier.UPGRADE;
        } else if (DownloadHelper.getInstance().isDownloading(downloadId)) {
            //下载中
            status = WallpaperApplier.DOWNLOADING;
        } else if (DownloadHelper.getInstance().isFailed(downloadId)) {
            //下载失败
            status = WallpaperApplier.FAILED;
        } else if (DownloadHelper.getInstance().isSuccessful(downloadId) && FileUtils.exists(apkPath)) {
            //下载成功并且路径下文件存在
            status = WallpaperApplier.SUCCESSFUL;
        } else {
            status = WallpaperApplier.UPGRADE;
        }
        refreshState(status, downloadId);
    }

    /**
     * 开始下载程序
     *
     * @return id
     */
    final long startDownload() {
        // Returns -1 when there is no upgrade info or no path. The download statistic is sent only
        // when a URL exists, just before the request is enqueued under the name MoodCard.apk.
        long id = -1;
        if (upgradeInfo != null) {
            String url = upgradeInfo.path;
            Logger.info(TAG, "startDownload: url = " + url);
            if (url != null) {
                sendDownloadStat();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                id = DownloadHelper.getInstance().enqueue(this, request, "MoodCard.apk");
            }
        }
        return id;
    }

    /**
     * 删除过期的版本文件
     */
    private void removeOldVersion() {
        Logger.info(TAG, "removeOldVersion: id = " + downloadId);
        // The saved id is cleared only when remove reports more than zero entries. The field and
        // the directory are cleared in every case.
        if (downloadId != -1 && DownloadHelper.getInstance().remove(downloadId) > 0) {
            SharePrefUtil.saveValue(UpgradeActivity.this, "app_download_id", -1L);
        }
        downloadId = -1;
        FileUtils.deleteDirectory(downloadDir);
    }

    // 更新下载动态
    protected void sendDownloadStat() {
        // Action 2 under the update module marks a download, while sendInstallStat uses action 1.
        // Both fill the object returned by StatisticsProxy before sending it.
        BIStatisticsInfo statisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        statisticsInfo
                .setAction("2")
                .setModular("update");
        BIStatisticsImpl.sendData(getApplicationContext(), statisticsInfo, false);
    }

    // 更新安装动态
    protected void sendInstallStat() {
        BIStatisticsInfo statisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        statisticsInfo
                .setAction("1")
                .setModular("update");
        BIStatisticsImpl.sendData(getApplicationContext(), statisticsInfo, false);
    }

    @Override
    public void finish() {
        // Result code 1 is set whenever finish is called, including from the back view's click.
        setResult(1);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.upgrade:
                upgradeButton.performAction();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade);
        // Order matters: paths and the id are needed by refreshStatus, views must exist before any
        // button state is set, and the handler must be created after the cleanup in refreshStatus.
        initPaths();
        loadUpgradeInfo();
        initViews();
        refreshStatus();
        startUpdateThread(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is unregistered first so that no further change notices target the handler
        // whose thread is stopped next.
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
        if (handlerThread != null) {
            // quit stops the looper and discards messages that are still pending.
            handlerThread.quit();
            handlerThread = null;
        }
        if (downloadHandler != null) {
            handlerThread = null;
        }
    }
}
