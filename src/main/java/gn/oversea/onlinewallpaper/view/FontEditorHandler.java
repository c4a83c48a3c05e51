/*
 * Handler for which every message, whatever its what code, simulates a long click on the center
 * view unless the layer is already in edit mode.
 */
package gn.oversea.onlinewallpaper.view;

import android.os.Handler;
import android.os.Message;

class FontEditorHandler extends Handler {

    final FontEditorLayer layer;

    FontEditorHandler(FontEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void handleMessage(Message msg) {
        if(!layer.editMode)
            layer.longClickListener.onLongClick(layer.centerView);

    }
}
