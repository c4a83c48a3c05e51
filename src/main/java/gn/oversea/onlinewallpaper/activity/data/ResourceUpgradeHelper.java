/*
 * Shows a full-screen, non-cancelable resource upgrade dialog over a BaseActivity. requestUpgrade
 * asks UpgradeDataProcess for data, passing the app version name and this helper's handler.
 * checkUpgrade shows the dialog only when UpgradeHelper has local upgrade info. release dismisses
 * the dialog and drops the activity, after which checkUpgrade does nothing.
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
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class ResourceUpgradeHelper {
    private static final String TAG = "ResourcesNeedUpgradeUtil";
    BaseActivity activity;
    private AlertDialog upgradeDialog;
    private Handler upgradeHandler = new UpgradeHandler2(this);
    private UpgradeStateListener upgradeListener;

    public ResourceUpgradeHelper(Context context) {
        // The context must be a BaseActivity; any other context fails here with
        // ClassCastException.
        this.activity = (BaseActivity) context;
    }

    private View createUpgradeView(Context context, UpgradeInfo upgradeInfo) {
        // Title and body come from fixed string resources; the later and now buttons get
        // DismissClickListener2 and UpgradeClickListener, both built with this helper.
        View upgrade = ViewFactory.inflate(this.activity, R.layout.update_version_dialog);
        TextView contentTextView = (TextView) upgrade.findViewById(R.id.content);
        TextView titleTextView = (TextView) upgrade.findViewById(R.id.title);
        String content = context.getResources().getString(R.string.resouurce_need_upgrade_content);
        String title = context.getResources().getString(R.string.resouurce_need_upgrade_title);
        contentTextView.setText(content);
        titleTextView.setText(title);
        upgrade.findViewById(R.id.buttonLater).setOnClickListener(new DismissClickListener2(this));
        upgrade.findViewById(R.id.buttonNow).setOnClickListener(new UpgradeClickListener(this));
        return upgrade;
    }

    private void showUpgradeDialog(Context context) {
        // Skips when the activity is destroyed or finishing, or when a dialog from an earlier call
        // is still showing, so repeated checks never stack dialogs.
        if (!this.activity.isDestroyed() && !this.activity.isFinishing() && (this.upgradeDialog == null || !this.upgradeDialog.isShowing())) {
            UpgradeInfo upgradeInfo = UpgradeHelper.getUpgradeInfo(context);
            if (upgradeInfo != null) {
                // Resets the touched flag and notifies the listener before the dialog is built, so
                // onUpgradeShown runs before the dialog appears.
                UpgradeHelper.setTouched(context, false);
                if (this.upgradeListener != null) {
                    this.upgradeListener.onUpgradeShown();
                }
                this.upgradeDialog = new AlertDialog.Builder(this.activity, R.style.DialogFullScreenWithOutAnimationWithDim).create();
                this.upgradeDialog.setCancelable(false);
                this.upgradeDialog.setCanceledOnTouchOutside(false);
                // show comes before setContentView so that the AlertDialog has installed its own
                // layout, which the custom view then replaces; the window is sized to the screen
                // width and height from WallpaperHelper.
                this.upgradeDialog.show();
                View upgradeView = createUpgradeView(context, upgradeInfo);
                Window window = this.upgradeDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WallpaperHelper.getScreenInfo().screenWidth;
                layoutParams.height = WallpaperHelper.getScreenInfo().screenHeight;
                window.setContentView(upgradeView);
                window.setAttributes(layoutParams);
            }
        }
    }

    final void checkUpgrade() {
        if (this.activity != null) {
            // Both a true local-info result and non-null upgrade info are needed;
            // showUpgradeDialog reads the info again and stops if it has become null.
            boolean hasLocalInfoResult = UpgradeHelper.hasLocalInfo(this.activity, true);
            Logger.d(TAG, "handleUpgrade hasLocalInfoResult=" + hasLocalInfoResult);
            if (hasLocalInfoResult && UpgradeHelper.getUpgradeInfo(this.activity) != null) {
                showUpgradeDialog(this.activity);
            }
        }
    }

    public void release() {
        if (this.upgradeDialog != null) {
            this.upgradeDialog.dismiss();
            this.upgradeDialog = null;
        }
        // Clearing the activity makes later checkUpgrade calls no-ops.
        this.activity = null;
    }

    public void setUpgradeListener(UpgradeStateListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    public void requestUpgrade() {
        UpgradeDataProcess.getInstance().forceRequestData(this.activity, WallpaperUtil.getVersionName(this.activity), this.upgradeHandler);
    }
}
