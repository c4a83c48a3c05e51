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
        // The local fragment may not exist yet, so its selected items are deleted only when present.
        LocalFragment fragment = activity.getLocalFragment();
        if (null != fragment) {
            fragment.deleteMaskedItems();
        }

        activity.sendStatistics(2, 2, "delete");
        activity.deleteDialog.dismiss();
    }
}
