package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.fragment.LocalFragment;

/**
 * Confirm button of the delete dialog.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final LogoActivity activity;

    DeleteConfirmListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The local fragment may not exist yet, so its work thread is stopped only when present.
        LocalFragment fragment = activity.getLocalFragment();
        if (null != fragment) {
            fragment.stopWorkThread();
        }

        LogoActivity.access$500(activity, 2, 2, "delete");
        activity.deleteDialog.dismiss();
    }
}
