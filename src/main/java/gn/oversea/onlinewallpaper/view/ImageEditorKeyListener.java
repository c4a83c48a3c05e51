/*
 * Back-key handler for the edit dialog.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ImageEditorKeyListener implements DialogInterface.OnKeyListener {

    final ImageEditorLayer layer;

    ImageEditorKeyListener(ImageEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    		boolean ret = false;
        // Acts only on the release of a first, non-repeated back press; the down event and all
        // other keys return false and get default handling.
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP  && event.getRepeatCount() == 0) {
        		// Back first clears an active font selection; the dialog is dismissed only when
        		// there is no tab layer or nothing was cleared.
        		if(layer.inputSelectTabLayer == null || !layer.inputSelectTabLayer.clearFontSelection()){
        				if(layer.editDialog != null)
        					layer.editDialog.dismiss();
        		}
        		// The back release is consumed either way, so the dialog's own back handling does
        		// not also run.
        		ret = true;
        }
        return ret;
    }

}
