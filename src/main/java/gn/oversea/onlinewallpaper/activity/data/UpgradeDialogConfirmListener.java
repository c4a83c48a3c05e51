/*
 * Click handler that closes the holder's dialog if one is open, starts UpgradeActivity with
 * auto_update set to true, then finishes the holder's activity.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Intent;
import android.view.View;

import gn.oversea.onlinewallpaper.activity.UpgradeActivity;

/**
 * @desc: the confirm listener
 */

class UpgradeDialogConfirmListener implements View.OnClickListener {
    final UpgradeUtil dialogHolder;

    UpgradeDialogConfirmListener(UpgradeUtil holder) {
        this.dialogHolder = holder;
    }

    public void onClick(View view) {
        if (this.dialogHolder.dialog != null) {
            this.dialogHolder.dialog.dismiss();
            // The field is cleared after dismissing, so a second click skips the dismiss.
            this.dialogHolder.dialog = null;
        }

        Intent recommendDialogIntent = new Intent();
        recommendDialogIntent.setClass(this.dialogHolder.activity, UpgradeActivity.class);
        recommendDialogIntent.putExtra("auto_update", true);
        this.dialogHolder.activity.startActivity(recommendDialogIntent);
        // finish runs after startActivity, so the holder's activity closes once the upgrade screen
        // has been launched.
        this.dialogHolder.activity.finish();
    }
}
