/*
 * Key listener for the share agreement dialog: on the back key's up event it closes the dialog,
 * clears the controller's reference and hides the share mask, the same way DialogClickListener
 * does.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final ShareController share;

    DialogKeyListener(ShareController shareController) {
        this.share = shareController;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (i) {
            case 4:
                // back key released without repeat
                if ((keyEvent.getAction() == 1) && keyEvent.getRepeatCount() == 0) {
                    if (share.agreementDialog != null) {
                        share.agreementDialog.dismiss();
                        share.agreementDialog = null;
                    }
                    share.detailActivity.setMaskVisible(false, share.shareMaskView);
                    break;
                }
        }
        // This returns false in every case, so the event is never reported as consumed and the
        // dialog's default key handling still runs.
        return false;
    }
}
