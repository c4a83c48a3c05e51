/*
 * Click handler that closes the share agreement dialog if one is open, clears the controller's
 * reference to it, and hides the share mask view on the detail activity.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class DialogClickListener implements View.OnClickListener {

    final ShareController share;

    DialogClickListener(ShareController shareController) {
        this.share = shareController;
    }

    @Override
    public void onClick(View view) {
        if (share.agreementDialog != null) {
            share.agreementDialog.dismiss();
            share.agreementDialog = null;
        }
        share.detailActivity.setMaskVisible(false, share.shareMaskView);
    }
}
