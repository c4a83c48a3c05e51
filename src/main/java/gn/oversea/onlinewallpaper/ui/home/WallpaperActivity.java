/*
 * Home screen activity. onCreate builds the tab pager, starts the upgrade check and the server
 * requests, resets counters, and requests the startup config; that config comes back through
 * StartupCallback into saveStartUpConfig. A back release more than 2 s after the previous one
 * shows a toast and is consumed, while a quicker one gets default handling. Pause and resume are
 * forwarded to the tab pager, resume also refreshes the more tip and refills BI statistics, and
 * destroy reports leaving with the seconds spent.
 */
package gn.oversea.onlinewallpaper.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.GuideActivity;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.activity.data.NetDataModelProcess;
import gn.oversea.onlinewallpaper.activity.data.OnUpgradeDialogListener;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.activity.data.ResultCallback;
import gn.oversea.onlinewallpaper.activity.data.UpgradeUtil;
import gn.oversea.onlinewallpaper.bean.StartUpBean;
import gn.oversea.onlinewallpaper.bean.StartUpItemBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.ui.viewpager.TabInfo;
import gn.oversea.onlinewallpaper.ui.viewpager.TabPagerController;
import gn.oversea.onlinewallpaper.ui.viewpager.ViewPagerFactory;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.MissInfoCounter;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

import java.util.ArrayList;

public class WallpaperActivity extends GuideActivity implements
        OnUpgradeDialogListener, ResultCallback {
    /**
     * Largest gap in milliseconds between two back releases for the second one to be passed to the
     * default handling.
     */
    private static final long BACK_INTERVAL_MS = 2000;
    /**
     * Support types 1 and 2 both count as showing a splash image; type 2 is written as a literal
     * in saveStartUpConfig.
     */
    private static final int STARTUP_TYPE_ONE = 1;
    private static final int STARTUP_TYPE_NONE = 0;

    /**
     * Uptime of the last back release. It starts at 0, so the first release normally yields a gap
     * far above 2000 ms and shows the toast.
     */
    private long lastBackPressTime = 0;
    private TabPagerController tabPager;
    private HeaderLayer header;
    private UpgradeUtil startupManager;
    /**
     * Stays null until initHandler runs, and postMessage drops messages while it is null.
     */
    private Handler handler = null;
    private RequestCallback startupCallback = new StartupCallback(this);

    private void postMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }


    /**
     * Stores splash settings in shared preferences. Any type other than 1 or 2 resets them to type
     * 0, forward 1 and empty image, link and title, and leaves startup_url_id as it was. Type 1 or
     * 2 with an image URL stores all six values and starts loading the image. An empty image URL
     * changes nothing.
     */
    void saveStartUpConfig(int requestId, Object data) {
        // A null result passes the cast and returns at the next check. Any other type throws
        // ClassCastException.
        StartUpBean startUpBean = (StartUpBean) data;

        if (startUpBean == null || startUpBean.getData() == null) {
            return;
        }

        StartUpItemBean bean = startUpBean.getData();
        // The first clause is covered by the second, so this branch is taken for every type other
        // than 1 or 2.
        if (bean.getSupport_type() == STARTUP_TYPE_NONE
                || (bean.getSupport_type() != STARTUP_TYPE_ONE && bean.getSupport_type() != 2)) {
            // 不显示闪屏图片
            SharePrefUtil.saveValue(getApplicationContext(),
                    "startup_support_type", 0);
            SharePrefUtil.saveValue(getApplicationContext(),
                    "startup_forward", 1);
            SharePrefUtil.saveValue(getApplicationContext(),
                    "startup_url_img", "");
            SharePrefUtil.saveValue(getApplicationContext(),
                    "startup_url_link", "");
            SharePrefUtil.saveValue(getApplicationContext(),
                    "startup_url_title", "");
            return;
        }
        Logger.d(className, "startUpBean = " + startUpBean.toString());
        //更新闪屏配置
        if (TextUtils.isEmpty(bean.getUrl_image())
                || (bean.getSupport_type() != STARTUP_TYPE_ONE && bean.getSupport_type() != 2)) {
            return;
        }
        SharePrefUtil.saveValue(getApplicationContext(),
                "startup_support_type", bean.getSupport_type());
        SharePrefUtil.saveValue(getApplicationContext(),
                "startup_forward", bean.getForward());
        SharePrefUtil.saveValue(getApplicationContext(),
                "startup_url_img", bean.getUrl_image());
        SharePrefUtil.saveValue(getApplicationContext(),
                "startup_url_link", bean.getUrl_link());
        SharePrefUtil.saveValue(getApplicationContext(),
                "startup_url_title", bean.getUrl_title());
        SharePrefUtil.saveValue(getApplicationContext(),
                "startup_url_id", bean.getId());
        // The image load starts only after every value is saved.
        ImageLoaderManager.getInstance().loadImage(bean.getUrl_image());
    }

    private void initHandler() {
        handler = new BackPressHandler(this);
    }

    /**
     * Tabs are ordered mood, info, mito, category. With info disabled, mito and category each move
     * up one index.
     */
    private void initViews() {
        View parent = findViewById(R.id.home_root);
        header = (HeaderLayer) findViewById(R.id.home_header);
        // The flag defaults to true when nothing is stored.
        boolean allowInfo = (boolean) SharePrefUtil.getValue(
                WallpaperActivity.this,
                "info_tab_enable_flag", true);
        ArrayList<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(getResources().getString(R.string.mood), "home_mood"));
        if (allowInfo) {
            tabs.add(new TabInfo(getResources().getString(R.string.info), "home_info"));
        }
        tabs.add(new TabInfo(getResources().getString(R.string.mito), "home_mito"));
        tabs.add(new TabInfo(getResources().getString(R.string.category), "home_category"));
        tabPager = (TabPagerController) ViewPagerFactory.createPagedContent(this, tabs, 0);
        ViewGroup contain = (ViewGroup) parent;
        // The pager's view is appended to home_root, which must be a ViewGroup.
        contain.addView(tabPager.getContentView());
    }

    private void initSdks() {
        NetDataModelProcess.getInstance().requestServerControl(this, null);
        NetDataModelProcess.getInstance().requestEssayDataIfAllowed((Context) this,
                (ResultCallback) null);
        NetDataModelProcess.getInstance().initTelneTia(this);
    }

    private void initStartupManager() {
        // The activity registers as the upgrade dialog listener; its onDismiss refreshes the more
        // tip through header.
        startupManager = UpgradeUtil.getInstance((Context) this);
        startupManager.setListener((OnUpgradeDialogListener) this);
        startupManager.checkUpgrade();
    }

    private void initApp() {
        MissInfoCounter.resetMissInfos(this);
    }

    private void requestStartUp() {
        // Requests page 1 of the startup API. The answer reaches saveStartUpConfig through
        // startupCallback.
        DataCacheControl.loadPage(ApiInterfaceType.STARTUP, 1, startupCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_home);
        // initHandler runs first so that back presses can post. initViews runs before
        // initStartupManager, so header is already set by the time onDismiss uses it.
        initHandler();
        initViews();
        initStartupManager();
        initSdks();
        initApp();
        requestStartUp();
    }

    @Override
    protected void onDestroy() {
        // The leave statistic is sent before the upgrade helper is released and before the
        // superclass teardown.
        reportActiveState(false);
        startupManager.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        // 两次松键间隔超过 2 秒时只提示再按一次
        long nowTime = SystemClock.uptimeMillis();
        long interval = nowTime - lastBackPressTime;
        lastBackPressTime = SystemClock.uptimeMillis();
        // The window restarts on every release. For example, releases at 10,000 ms and 11,500 ms
        // give a gap of 1,500, so the second goes to super.onKeyUp; a third at 14,000 ms gives a
        // gap of 2,500 and shows the toast again.
        if (interval > BACK_INTERVAL_MS) {
            // Message 1 makes BackPressHandler show the toast. Returning true consumes the
            // release, so the default back handling does not run.
            postMessage(1);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // The tab pager pauses its content before the superclass pause.
        tabPager.onContentPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The more tip and pager resume first. After super.onResume, the shared BI info is cleared
        // and then filled by the pager.
        header.resetMoreTip();
        tabPager.onContentResume();
        super.onResume();
        BIStatisticsInfo info = StatisticsProxy.getInstance()
                .getmBIStatisticsInfo();
        info.cleadAllData();
        tabPager.fillStatistics(info);
    }

    @Override
    public void onListResult(int type, ArrayList<ItemInfo> infoArray) {
    }

    @Override
    public void onDismiss() {
        header.resetMoreTip();
    }

    @Override
    public void onStringResult(int code, String localUrl) {

    }

    /**
     * open=true gives type 1 and action 1; false gives type 2 and action 2. Then the shared BI
     * info is cleared and sent with action "7" and module "leave^" plus whole seconds since the
     * stored enter time. For example, entry at 1,000,000 ms and exit at 1,065,500 ms give 65,500
     * ms, so the module is "leave^65".
     */
    public void reportActiveState(boolean open) {
        InnerStatisticsInfo.Active info = new InnerStatisticsInfo().new Active();
        int action = 1;
        if (!open) {
            action = 2;
        }
        info.type = open ? 1 : 2;
        info.action = action;
        sendStatistics(info);
        BIStatisticsInfo biInfo = StatisticsProxy.getInstance()
                .getmBIStatisticsInfo();
        biInfo.cleadAllData();
        biInfo.setAction("7");
        // The default is a Long 0, so the cast holds when nothing is stored. In that case the
        // elapsed time counts from the epoch.
        long time = (Long) SharePrefUtil.getStaticValue(this, "app_enter_timestamp", 0l);
        time = System.currentTimeMillis() - time;
        time = time / 1000;
        biInfo.setModular("leave^" + time);
        BIStatisticsImpl.sendData(this, biInfo, false);
    }
}
