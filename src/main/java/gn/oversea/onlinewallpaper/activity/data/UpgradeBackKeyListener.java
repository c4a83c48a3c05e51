/*
 * Key listener that finishes the holder's activity on the back key (code 4, KeyEvent.KEYCODE_BACK)
 * when the event is not a repeat; returning false leaves the key to the dialog's default handling.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * @desc: the back listener
 */

class UpgradeBackKeyListener implements DialogInterface.OnKeyListener {
    final UpgradeUtil dialogHolder;

    UpgradeBackKeyListener(UpgradeUtil holder) {
        this.dialogHolder = holder;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if ((keyCode == 4) && (event.getRepeatCount() == 0))
        {
            this.dialogHolder.activity.finish();
        }
        return false;
    }
}
