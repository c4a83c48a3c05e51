/*
 * Keyboard toggle: hides the keyboard when pendingFlag, which the keyboard layout listener
 * maintains, says it is open, and otherwise shows it.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class ImageEditorToggleListener implements View.OnClickListener {

    final ImageEditorLayer layer;

    ImageEditorToggleListener(ImageEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View v) {
        if(layer.pendingFlag){
            layer.hideKeyboard();
        }else{
            layer.showKeyboard();
        }
    }
}
