package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Dismisses the delete dialog and clears the reference; a second click finds null and does
 * nothing.
 */
class DialogDismissListener implements View.OnClickListener {
    final LogoActivity activity;

    DialogDismissListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.deleteDialog != null) {
            activity.deleteDialog.dismiss();
            activity.deleteDialog = null;
        }

    }
}
