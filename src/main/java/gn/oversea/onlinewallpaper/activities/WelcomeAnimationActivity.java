/*
 * Hosts the splash and guide screens in one entry activity and reports entry, welcome, guide-click
 * and back events to the statistics layers. onCreate builds the layout, registers the welcome
 * layer under LaunchStep.WELCOME and sends the launch report, and onResume then selects the
 * welcome step. Inner statistics go through sendInnerStatistics, which stamps type and action
 * before handing the info to sendStatistics. BI events reuse the shared BIStatisticsInfo from
 * StatisticsProxy, so each sender clears it before setting its own fields.
 */
package gn.oversea.onlinewallpaper.activities;

import android.os.Bundle;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.FeedbackDataProcess;
import gn.oversea.onlinewallpaper.activity.data.LaunchStep;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.activity.EntryStateActivity;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.WelcomeLayer;

/**
 * Function: 闪屏+引导页同一Activity展示
 */
public class WelcomeAnimationActivity extends EntryStateActivity {

    private WelcomeLayer welcomeLayer;

    /**
     * Sets type and action on the passed info itself, so each caller builds a fresh info object
     * rather than reusing one.
     */
    private void sendInnerStatistics(InnerStatisticsInfo.InnerInfo innerInfo, int type, int action) {
        innerInfo.type = type;
        innerInfo.action = action;
        sendStatistics(innerInfo);
    }

    /**
     * Reports the app entry: true when launched, false when leaving with back.
     *
     * @param isFromHome
     */
    private void sendEnterStatistics(boolean isFromHome) {
        InnerStatisticsInfo innerStatisticsInfo = new InnerStatisticsInfo();
        // Launch reports type 1 and action 1, and leaving with back reports 2 and 2.
        sendInnerStatistics(innerStatisticsInfo.new Active(),
                isFromHome ? 1 : 2,
                isFromHome ? 1 : 2);
        //添加BISdk
        BIStatisticsInfo biStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        // The BI info is one shared instance, so fields left by an earlier event are cleared
        // before the enter event is filled in.
        biStatisticsInfo.cleadAllData();
        biStatisticsInfo.setAction("6");
        biStatisticsInfo.setModular("enter");
        BIStatisticsImpl.sendData(getApplicationContext(), biStatisticsInfo, false);
        // Stores the send time under app_enter_timestamp on both launch and back.
        SharePrefUtil.saveStaticValue(getApplicationContext(), "app_enter_timestamp",
                System.currentTimeMillis());
    }

    private void sendWelcomeStatistics() {
        InnerStatisticsInfo.Welcome info = new InnerStatisticsInfo().new Welcome();
        sendInnerStatistics(info, 1, 1);
    }

    private void sendGuideStatistics(int position) {
        InnerStatisticsInfo.Guide info = new InnerStatisticsInfo().new Guide();
        // The position is sent as text, so position 2 becomes "2".
        info.clickPos = "" + position;
        sendInnerStatistics(info, 1, 1);
    }

    public void showWelcome() {
        sendWelcomeStatistics();
    }

    public void onGuideClick(int position) {
        sendGuideStatistics(position);
    }

    public void sendWelcomeClick(String pushId) {
        BIStatisticsInfo biStatisticsInfo = StatisticsProxy
                .getInstance().getmBIStatisticsInfo();
        biStatisticsInfo.cleadAllData();
        biStatisticsInfo.setModular("welcome").setAction(
                "8");

        // Sub ids are appended in order: the push id first, then the stored startup_url_id, which
        // falls back to an empty string when none was saved.
        biStatisticsInfo.appendModularSubId(pushId);
        biStatisticsInfo.appendModularSubId((String) SharePrefUtil
                .getValue(getApplicationContext(), "startup_url_id", ""));
        BIStatisticsImpl.sendData(this, biStatisticsInfo, false);
    }

    public void sendInfo(StatisticsInfo.Info info) {
        sendStatistics(info);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back report is sent after the default back handling has run.
        sendEnterStatistics(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can return the welcome layer.
        setContentView(R.layout.entry_layout);
        DeviceStorageManager.getInstance().createAllDirectories();
        welcomeLayer = findViewById(R.id.welcome);
        // Ties the welcome layer to the WELCOME step that onResume selects.
        register(LaunchStep.WELCOME, welcomeLayer);
        Logger.d(className, "" + Thread.currentThread().getId());
        FeedbackDataProcess.getInstance().fetchFeedback(this, null);
        sendEnterStatistics(true);
        WallpaperUtil.stopLockscreenService(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels animations still running through AnimatorHelper so none outlive the activity.
        AnimatorHelper.cancelRunning();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume selects the welcome step, since isEntryFirst is set to true just before the
        // test.
        Boolean isEntryFirst = true;
        if (isEntryFirst) {
            updateSelection(LaunchStep.WELCOME, true);
        } else {
            updateSelection(LaunchStep.GUIDE, false);
        }
    }

}
