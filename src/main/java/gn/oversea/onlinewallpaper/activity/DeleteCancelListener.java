package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Cancel button of the delete dialog; assumes the dialog is set.
 */
class DeleteCancelListener implements View.OnClickListener {
    final LogoActivity activity;

    DeleteCancelListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
