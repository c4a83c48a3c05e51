/*
 * Shows version-upgrade dialogs over a BaseActivity, so the context given must be one because the
 * constructor casts it. checkUpgrade asks UpgradeDataProcess for data and passes it a Handler
 * bound to this object. handleUpgrade reads the stored upgrade info through UpgradeHelper and
 * shows either a full-screen forced dialog whose key events are intercepted, or an optional dialog
 * following a day-based schedule. A single static instance holds the activity and dialog until
 * release() clears them.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.model.item.UpgradeInfo;
import gn.oversea.onlinewallpaper.ui.home.ViewFactory;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class UpgradeUtil {
    private static final String TAG = "UpgradeUtil";
    private static UpgradeUtil instance;
    BaseActivity activity;
    private Handler handler = new UpgradeHandler(this);
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms.
     */
    private static long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    private OnUpgradeDialogListener listener;

    AlertDialog dialog;

    private UpgradeUtil(Context context) {
        this.activity = (BaseActivity) context;
    }

    /**
     * The context is used only when the first instance is created. Later callers get the instance
     * bound to the first activity until release() clears it.
     */
    public static UpgradeUtil getInstance(Context context) {
        if(instance == null) {
            instance = new UpgradeUtil(context);
        }
        return instance;
    }

    /**
     * Returns without showing anything if the activity is finishing or destroyed, a dialog is
     * already visible, or no upgrade info is stored. The day's shown flag is saved only after the
     * dialog appears.
     */
    private void showUpdateDialog(Context context,long day) {
        if (activity.isDestroyed() || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        UpgradeInfo upgradeInfo = UpgradeHelper.getUpgradeInfo(context);
        if (upgradeInfo == null) {
            return;
        }
        UpgradeHelper.setTouched(context,false);
        if (listener != null) {
            listener.onDismiss();
        }

        dialog = new AlertDialog.Builder(activity, R.style.DialogFullScreenWithOutAnimationWithDim).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window content is set because AlertDialog installs its
        // own layout when first shown, which would replace a view set earlier.
        dialog.show();

        View view = createDialogView(context, upgradeInfo);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The window is sized to the whole screen, so the dialog covers the activity.
        p.width = WallpaperHelper.getScreenInfo().screenWidth;
        p.height = WallpaperHelper.getScreenInfo().screenHeight;

        window.setContentView(view);
        window.setAttributes(p);

        //保存该天的版本升级弹框已经展示
        SharePrefUtil.saveValue(context, "update_dialog_showflag_" +day, true);
    }

    private View createDialogView(Context context, UpgradeInfo upgradeInfo) {
        View view = ViewFactory.inflate(activity, R.layout.update_version_dialog);
        TextView contentTextView = (TextView) view.findViewById(R.id.content);
        contentTextView.setText(upgradeInfo.releaseNote);

        view.findViewById(R.id.buttonLater).setOnClickListener( new DismissClickListener(this));

        view.findViewById(R.id.buttonNow).setOnClickListener(new UpgradeDialogUpdateListener(this));

        return view;
    }

    /**
     * The day count is the whole number of days since the last successful upgrade check. For
     * example, a check 2.5 days ago gives day 2 and shows the dialog if the flag for day 2 is
     * unset. Days 3 to 6, days 10 and above, a missing check time (day counted from epoch) and a
     * clock moved back (negative day) all show nothing. This class never clears the per-day flags.
     */
    private void showUpdateDialogByRule(Context context) {
        //获取上次成功获取升级信息的时间
        long upgradeCheckTime = (long) SharePrefUtil.getValue(context
                ,"update_last_request_sucuess_time", 0L);
        //计算出与上次检查版本升级的间隔天数
        long day = (System.currentTimeMillis() - upgradeCheckTime) / ONE_DAY_MILLIS;
        Logger.d(TAG, "showUpdateDialogByRule day " + day);
        if (day == 0 || day == 1 || day == 2|| day == 7|| day == 8|| day == 9 ) {
            //从preference中获取该天升级弹框是否已展示过的标识位
            boolean showFlag =(boolean) SharePrefUtil.getValue(context,"update_dialog_showflag_" +day,false );
            Logger.d(TAG, "showUpdateDialogByRule showFlag=" + showFlag);
            if(!showFlag){
                showUpdateDialog(context,day);
            }
        }

    }




    /**
     * Does nothing after release(), because activity is then null.
     */
    final void handleUpgrade() {
        if (activity != null) {
            boolean hasUpgradeInfo = UpgradeHelper.hasLocalInfo(activity, true);
            Logger.d(TAG, "handleUpgrade hasLocalInfoResult=" + hasUpgradeInfo);
            if (hasUpgradeInfo) {
                UpgradeInfo upgradeInfo = UpgradeHelper.getUpgradeInfo(activity);
                if (upgradeInfo != null) {
                    if (upgradeInfo.isForced) {
                        //如果是强制升级则弹出强制升级窗口
                        showForceUpdateDialog(activity);
                    } else {
                        //否则按规则显示更新弹框
                        showUpdateDialogByRule(activity);
                    }
                }
            }
        }
    }


    /**
     * Same guards as showUpdateDialog but without the day flag; the view offers only the confirm
     * button.
     */
    private void showForceUpdateDialog(Context context) {
        if (activity.isDestroyed() || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        UpgradeInfo upgradeInfo = UpgradeHelper.getUpgradeInfo(context);
        if (upgradeInfo == null) {
            return;
        }
        UpgradeHelper.setTouched(context,false);
        if (listener != null) {
            listener.onDismiss();
        }

        dialog = new AlertDialog.Builder(activity, R.style.DialogFullScreenWithOutAnimationWithDim).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        View view = createForceDialogView(context, upgradeInfo);
        //屏蔽强制升级弹框的返回键
        dialog.setOnKeyListener(new UpgradeBackKeyListener(this));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width =  WallpaperHelper.getScreenInfo().screenWidth;
        p.height =  WallpaperHelper.getScreenInfo().screenHeight;

        window.setContentView(view);
        window.setAttributes(p);
    }

    //强制升级弹框的view
    private View createForceDialogView(Context context, UpgradeInfo upgradeInfo) {
        View view = ViewFactory.inflate(activity, R.layout.update_force_version_dialog);
        TextView contentTextView = (TextView) view.findViewById(R.id.content);
        contentTextView.setText(upgradeInfo.releaseNote);

        view.findViewById(R.id.buttonNow).setOnClickListener(new UpgradeDialogConfirmListener(this));

        return view;
    }

    /**
     * Clearing the static instance lets the next getInstance bind to a new activity; the dismissed
     * dialog is dropped.
     */
    public void release() {

        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        activity = null;
        instance = null;

    }

    public void setListener(OnUpgradeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Results arrive through handler, which is bound to this instance.
     */
    public void checkUpgrade() {
        UpgradeDataProcess.getInstance().requestData(activity, WallpaperUtil.getVersionName(activity), handler);
    }
}
