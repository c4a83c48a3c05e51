/*
 * Click handler that removes the font editor layer from its parent, whatever view was clicked.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class FontEditorClickListener implements View.OnClickListener {

    final FontEditorLayer layer;

    FontEditorClickListener(FontEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View v) {
        layer.removeFromParent();
    }

}
