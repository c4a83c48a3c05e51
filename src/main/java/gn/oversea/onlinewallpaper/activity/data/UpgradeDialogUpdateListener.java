/*
 * Click handler that closes the holder's dialog if one is open and starts UpgradeActivity with
 * auto_update set to true.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Intent;
import android.view.View;

import gn.oversea.onlinewallpaper.activity.UpgradeActivity;

/**
 * @desc: the update listener
 */

class UpgradeDialogUpdateListener implements View.OnClickListener {
    final UpgradeUtil dialogHolder;

    UpgradeDialogUpdateListener(UpgradeUtil holder) {
        this.dialogHolder = holder;
    }

    public void onClick(View view) {
        if (dialogHolder.dialog != null) {
            dialogHolder.dialog.dismiss();
            dialogHolder.dialog = null;
        }

        Intent updateDialogIntent = new Intent();
        updateDialogIntent.setClass(dialogHolder.activity, UpgradeActivity.class);
        updateDialogIntent.putExtra("auto_update", true);
        // Unlike the confirm listener, this one does not finish the holder's activity, so it stays
        // on the back stack.
        dialogHolder.activity.startActivity(updateDialogIntent);
    }
}
