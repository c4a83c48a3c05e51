/*
 * Click handler that dismisses the editor's edit dialog and does nothing when no dialog has been
 * created.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class ImageEditorDismissClickListener implements View.OnClickListener {

    final ImageEditorLayer layer;

    ImageEditorDismissClickListener(ImageEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View v) {
        if (layer.editDialog != null) {
            layer.editDialog.dismiss();
        }
    }
}
