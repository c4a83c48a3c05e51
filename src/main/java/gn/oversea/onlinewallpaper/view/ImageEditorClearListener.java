/*
 * Click handler that empties the editor's input field by setting its text to an empty string.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class ImageEditorClearListener implements View.OnClickListener {

    final ImageEditorLayer layer;

    ImageEditorClearListener(ImageEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View v) {
        layer.inputEditText.setText("");
    }
}
