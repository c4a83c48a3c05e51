/*
 * Click handler that empties the editor's input field by setting its text to an empty string.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class ImageEditorResetListener implements View.OnClickListener {

    final ImageEditorLayer layer;

    ImageEditorResetListener(ImageEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View v) {
        layer.inputEditText.setText("");
    }
}
