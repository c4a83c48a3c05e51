/*
 * Builds the behaviour of the "more" panel. After inflation, the upgrade, feedback, about and
 * clear-cache rows share one click listener, and handleItemClick routes a row id to the matching
 * action. Each action first reports a click statistic through the host activity, which must be a
 * BaseActivity. It then opens an activity, starts an upgrade check, or shows the clean-cache
 * confirmation dialog, which needs a MoreActivity host. An upgrade check shows the inline
 * upgrade_progress view and sends the request with upgradeHandler; that view's visibility is the
 * busy flag that blocks a second check. Detaching from the window drops any queued upgrade
 * message.
 */
package gn.oversea.onlinewallpaper.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.AboutWallpaper;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.FeedbackActivity;
import gn.oversea.onlinewallpaper.activity.MoreActivity;
import gn.oversea.onlinewallpaper.activity.UpgradeActivity;
import gn.oversea.onlinewallpaper.activity.feedback.FeedbackNotifier;
import gn.oversea.onlinewallpaper.activity.data.UpgradeDataProcess;
import gn.oversea.onlinewallpaper.activity.data.UpgradeHelper;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.UpgradeInfo;
import gn.oversea.onlinewallpaper.util.CacheUtils;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.NetworkUtils;
import gn.oversea.onlinewallpaper.util.StringUtil;
import gn.oversea.onlinewallpaper.util.ToastHelper;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class MoreFrameLayer extends LinearLayout {
    private static final String TAG = "MoreFrameLayer";
    boolean enabled = true;
    /**
     * Kept so that a second tap on clear cache, while the confirmation is still showing, leaves
     * that dialog in place instead of stacking another one.
     */
    AlertDialog cleanCacheDialog;
    /**
     * Shared ToastHelper instance taken in the constructor; every toast from this view goes
     * through it.
     */
    private ToastHelper cacheHelper = null;

    /**
     * Notifier for the "new" badges: both NewIcon views are added as listeners in onFinishInflate,
     * and clearNewIcons notifies them all.
     */
    private FeedbackNotifier newIconManager = new FeedbackNotifier();
    /**
     * At most one clean-cache progress dialog is held: showCleanCacheProgress dismisses the old
     * one before building a new one, and dismissProgressDialog nulls it.
     */
    private AlertDialog progressDialog;
    /**
     * Passed with each upgrade request; its pending messages are removed in onDetachedFromWindow.
     */
    private Handler upgradeHandler = new UpgradeCheckHandler(MoreFrameLayer.this);
    Handler messageHandler = new CacheSizeHandler(MoreFrameLayer.this);

    /**
     * One listener instance serves all four rows; it is built with this view as its argument.
     */
    private View.OnClickListener clickListener = new MoreItemClickListener(MoreFrameLayer.this);

    public MoreFrameLayer(Context context, AttributeSet attrs) {

        super(context, attrs);
        cacheHelper = ToastHelper.getInstance();
    }

    /**
     * Strips a leading "V" or "v" from the version info.
     */
    private String stripVersionPrefix(String version) {
        // Only one leading character is removed: "V2.1" becomes "2.1" and "vv2" becomes "v2",
        // while a null or empty string is returned unchanged.
        if (!StringUtil.isEmpty(version)) {
            if (version.startsWith("V") || version.startsWith("v")) {
                version = version.substring(1);
            }
        }
        return version;
    }

    /**
     * Entry point for a tapped row, keyed by view id; an id matching none of the four rows does
     * nothing beyond the progress reset.
     */
    void handleItemClick(int id) {
        // hides the upgrade progress for "Feedback" and "About".
        resetUpgradeProgress(id);
        Context context = this.getContext();
        switch (id) {
        case R.id.upgrade:
            onUpgradeClick(context);
            break;
        case R.id.feedback:
            openFeedback(context);
            break;
        case R.id.about:
            openAbout(context);
            break;
        case R.id.cleancache:
            clearCache(context);
            break;
        }
    }

    /**
     * The More record is created through a fresh InnerStatisticsInfo because the inner class needs
     * an enclosing instance. Callers here pass tab 1 with action 1 for update, 2 for feedback, 3
     * for about and 4 for clear cache, plus a matching label.
     */
    private void reportMoreStatistics(int tab, int action, String label) {
        InnerStatisticsInfo.More moreStaticsInfo = new InnerStatisticsInfo().new More();
        moreStaticsInfo.type = tab;
        moreStaticsInfo.action = action;
        moreStaticsInfo.clickPos = label;
        sendStatistics(moreStaticsInfo);
    }

    void reportUpdate(int action, String content) {
        sendUpdateStatistics(action, content);
    }

    /**
     * The host context is cast to BaseActivity, so this view only works inside such an activity;
     * any other context throws ClassCastException here.
     */
    private void sendStatistics(StatisticsInfo.Info statisInfo) {
        ((BaseActivity) this.getContext()).sendStatistics(statisInfo);
    }

    /**
     * Sends an update statistic with action 1 and the version minus its V prefix; a null info
     * sends nothing.
     */
    void reportUpgrade(UpgradeInfo info) {
        if (info != null) {
            String version = stripVersionPrefix(info.version);
            reportUpdate(1, version);
        }
    }

    /**
     * Handles the upgrade check result: opens UpgradeActivity for a newer version when forced,
     * otherwise shows a message.
     */
    void handleUpgradeResult(boolean force, UpgradeInfo info) {
        // Only a forced check gives feedback: with force false every branch ends in showMessage or
        // nothing visible, so a background result is silent. Example with installed version "1.2":
        // info.version "v1.2" becomes "1.2" and toasts the latest-version text, while "V1.3" with
        // force true starts UpgradeActivity with request code 1001. A null info, or a version that
        // is empty after stripping, is treated as already latest.
        if (info != null) {
            Logger.info(TAG, "info = " + info.toString());
            String version = stripVersionPrefix(info.version);
            if (StringUtil.isEmpty(version)) { // invalid
                showMessage(force, R.string.lastet_version);
            } else if (isLatestVersion(version)) {// latest
                showMessage(force, R.string.lastet_version);
            } else {
                if (force) {
                    WallpaperUtil.startActivityForResultByClass(this.getContext(), UpgradeActivity.class, 1001);
                } else {
                    showMessage(force, R.string.need_to_update);
                }
            }
        } else { // null info
            showMessage(force, R.string.lastet_version);
        }
    }

    /**
     * Dismisses the progress for cleaning cache
     */
    final void dismissProgressDialog() {
        // Calling this again, or when no dialog is shown, does nothing, because the field is
        // nulled after dismissing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void resetUpgradeProgress(int id) {
        // Only feedback and about hide the spinner. An upgrade tap keeps it so the running check
        // still blocks a new one, and clear cache leaves it as it is.
        if ((R.id.feedback == id) || (R.id.about == id)) {
            hideUpgradeProgress();
        }
    }

    /**
     * Every update record uses type 1; action and content come from the caller.
     */
    private void sendUpdateStatistics(int action, String content) {
        InnerStatisticsInfo.Update updateInfo = new InnerStatisticsInfo().new Update();
        updateInfo.type = 1;
        updateInfo.action = action;
        updateInfo.content = content;
        sendStatistics(updateInfo);
    }

    /**
     * The click is reported before the dialog, so it is counted even when the dialog is skipped
     * because the activity is closing.
     */
    private void clearCache(final Context context) {
        reportClearCacheClick();
        showCleanCacheDialog(context);
    }

    private boolean isLatestVersion(String version) {

        // Version name of the installed app, compared with the server version after its prefix has
        // been stripped.
        String appVersion = WallpaperUtil.getVersionName(getContext());

        Logger.info(TAG, "version = " + version + " ;appVersion = " + appVersion);

        return version.equals(appVersion);

    }

    private void showCleanCacheDialog(final Context context) {
        // The context must be a MoreActivity; this check stops a dialog from being shown on an
        // activity that is finishing or destroyed.
        MoreActivity mActivity = (MoreActivity) context;
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        // A dialog that is still showing is left alone; otherwise a new one replaces the old
        // reference.
        if (cleanCacheDialog == null || !cleanCacheDialog.isShowing()) {
            cleanCacheDialog = new AlertDialog.Builder(context, R.style.DialogFullScreenWithOutAnimationWithDim).create();
            cleanCacheDialog.setCancelable(true);
            cleanCacheDialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before its content is set; its window is then filled with the
            // inflated layout and sized below.
            cleanCacheDialog.show();

            LayoutInflater inflater = LayoutInflater.from(context);
            View router = inflater.inflate(R.layout.confirm_clean_cache_dialog, null);

            router.findViewById(R.id.buttonCancle).setOnClickListener(new DialogDismissClickListener(this));
            router.findViewById(R.id.buttonYes).setOnClickListener(new CacheClearClickListener(this, context));
            router.findViewById(R.id.root).setOnClickListener(new DialogCloseClickListener(this));
            // Giving contentLayout its own click listener makes it clickable, so taps inside the
            // content are consumed there and do not reach root's listener.
            router.findViewById(R.id.contentLayout).setOnClickListener(new NoOpClickListener(this));

            final Window win = cleanCacheDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Width and height come from WallpaperHelper's screen info, so the dimmed dialog
            // covers the whole screen.
            lp.width = WallpaperHelper.getScreenInfo().screenWidth;
            lp.height = WallpaperHelper.getScreenInfo().screenHeight;
            win.setContentView(router);
            win.setAttributes(lp);
        }

    }

    /**
     * Judges whether the upgrade is needed.
     */
    private boolean isUpgradeNeeded() {
        // Passes false to UpgradeHelper.hasLocalInfo; when this returns true, onUpgradeClick opens
        // UpgradeActivity at once and skips the network check.
        return UpgradeHelper.hasLocalInfo(getContext(), false);
    }

    /**
     * Checks for an upgrade when the network is available, showing the progress meanwhile.
     */
    private void checkUpgrade() {
        // no network situation
        boolean isNetworkAvaiable = NetworkUtils.isNetworkAvailable(getContext(), false);
        // Without a network only a toast is shown and the progress view stays hidden, so the next
        // tap can try again.
        if (!isNetworkAvaiable) {
            showToast(true, R.string.no_network);
        } else {
            View vDialog = findViewById(R.id.upgrade_progress);
            // Made visible before the request is sent, so isUpgradeIdle already reports busy and a
            // second tap cannot start a parallel check.
            vDialog.setVisibility(View.VISIBLE);
            requestUpgradeCheck();
        }
    }

    /**
     * Shows the progress dialog bar for cleaning cache
     */
    final void showCleanCacheProgress(Context context) {
        // Same host guard as the confirmation dialog; the context must be a MoreActivity.
        MoreActivity mActivity = (MoreActivity) context;
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        // Any previous progress dialog is dismissed first, so only one exists at a time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new AlertDialog.Builder(context, R.style.DialogFullScreenWithOutAnimation).create();
        progressDialog.setCancelable(true);
        progressDialog.show();

        LayoutInflater inflater = LayoutInflater.from(context);
        View router = inflater.inflate(R.layout.clean_cache_progress_view, null);
        router.findViewById(R.id.progress).setVisibility(android.view.View.VISIBLE);
        final Window win = progressDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setContentView(router);
        win.setGravity(Gravity.CENTER);
        // Unlike the confirmation dialog, this one is sized from the cleaning_dialog dimensions
        // and centred.
        lp.width = (int) getResources().getDimension(R.dimen.cleaning_dialog_width);
        lp.height = (int) getResources().getDimension(R.dimen.cleaning_dialog_height);
        win.setAttributes(lp);
    }

    /**
     * Requests the upgrade info; the result is delivered to upgradeHandler.
     */
    private void requestUpgradeCheck() {
        UpgradeDataProcess mDataProcess = UpgradeDataProcess.getInstance();
        // Sends the installed version name along with upgradeHandler, which receives the outcome.
        mDataProcess.forceRequestData(getContext(), WallpaperUtil.getVersionName(getContext()), upgradeHandler);

    }

    private void openAbout(final Context context) {
        reportAboutClick();
        WallpaperUtil.startActivityByClass(context, AboutWallpaper.class);
    }

    /**
     * Hide the progress.
     */
    final void hideUpgradeProgress() {
        // Dismisses the progress
        View vDialog = findViewById(R.id.upgrade_progress);
        // Also called from onFinishInflate, so the panel starts with the spinner hidden and
        // isUpgradeIdle true.
        vDialog.setVisibility(View.GONE);
    }

    private void onUpgradeClick(final Context context) {
        reportUpdateClick();
        // The touched flag is saved before anything else, even when no check follows; MoreIcon
        // reads it through UpgradeHelper.isTouched to stop showing the upgrade badge.
        UpgradeHelper.setTouched(context, true);// save the touched flag
        if (isUpgradeNeeded()) {
            // show the upgrade activity
            WallpaperUtil.startActivityByClass(context, UpgradeActivity.class);
        } else {
            // A tap while the spinner is visible is ignored, since a check is already running.
            if (isUpgradeIdle()) {
                checkUpgrade();
            }
        }
    }

    private boolean isUpgradeIdle() {
        return !isUpgradeProgressVisible();
    }

    private boolean isUpgradeProgressVisible() {
        View vDialog = findViewById(R.id.upgrade_progress);
        // Relies on upgrade_progress existing in the inflated layout; a null from findViewById
        // would throw here.
        return vDialog.getVisibility() == View.VISIBLE;
    }

    /**
     * Checks whether MoreActivity is on top and the upgrade progress is showing.
     */
    final boolean isMoreActivityOnTop() {
        // Matches the top activity by MoreActivity's simple class name; the local named isInvisble
        // holds true when the spinner is visible.
        boolean isTopActivity = WallpaperUtil.isActivityTop(getContext(), MoreActivity.class.getSimpleName());
        boolean isInvisble = isUpgradeProgressVisible();
        Logger.info(TAG, "isTopActivity = " + isTopActivity + " ;isInvisble = " + isInvisble);

        return isTopActivity && isInvisble;
    }

    /**
     * The about menu is clicked, report the about statistics
     */
    private void reportAboutClick() {
        String clickPos = "about";
        reportMoreStatistics(1, 3, clickPos);
    }

    /**
     * The "upgrade" menu is clicked, report the update statistics.
     */
    private void reportUpdateClick() {
        String clickPos = "update";
        reportMoreStatistics(1, 1, clickPos);
    }

    /**
     * The "feedback" menu is clicked, report the feedback statistics.
     */
    private void reportFeedbackClick() {
        String clickPos = "feedback";
        reportMoreStatistics(1, 2, clickPos);
    }

    /**
     * The "Clear cache" menu is clicked.
     */
    private void reportClearCacheClick() {
        String clickPos = "clearcache";
        reportMoreStatistics(1, 4, clickPos);
    }

    public void clearNewIcons() {
        // Notifies every NewIcon registered in onFinishInflate.
        newIconManager.notifyListeners();
    }

    public void openFeedback(final Context context) {
        reportFeedbackClick();
        // Saves the feedback count.
        FeedbackNotifier.saveFeedbackCount(context);
        WallpaperUtil.startActivityByClass(context, FeedbackActivity.class);
    }

    /**
     * Shows nothing unless force is true; with force set it defers to showToast, which checks
     * force again.
     */
    public void showMessage(boolean force, int id) {
        if (force) {
            showToast(true, id);
        }
    }

    public void showToast(boolean force, int id) {
        if (force) {
            cacheHelper.showToast(this.getContext(), id);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes all callbacks and messages, so an upgrade result arriving after
        // detaching is dropped rather than handled by a view that is no longer shown.
        upgradeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner is hidden before the listeners are wired, so the first upgrade tap can start
        // a check.
        hideUpgradeProgress();
        findViewById(R.id.upgrade).setOnClickListener(clickListener);
        findViewById(R.id.feedback).setOnClickListener(clickListener);
        findViewById(R.id.about).setOnClickListener(clickListener);
        findViewById(R.id.cleancache).setOnClickListener(clickListener);

        // New Icon Listener
        NewIcon view = (NewIcon) findViewById(R.id.new_upgrade_icon);
        // Both badge views must be NewIcon subclasses or the casts throw; the upgrade badge keeps
        // its layout label, while the feedback badge gets new_reply.
        newIconManager.addListener(view);

        view = (NewIcon) findViewById(R.id.new_feedback_icon);
        view.setLabel(R.string.new_reply);
        newIconManager.addListener(view);

        // Attach cache size
        TextView mTextView = (TextView) findViewById(R.id.cache_size);
        // The cache size text is filled once here, from CacheUtils, at inflation time.
        mTextView.setText(CacheUtils.getTotalCacheSize(this.getContext()));
    }

}
