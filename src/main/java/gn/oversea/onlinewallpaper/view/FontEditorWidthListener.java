/*
 * One-shot layout listener that fixes the layer's layout width to its measured width after the
 * first global layout, then unregisters itself.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class FontEditorWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FontEditorLayer layer;

    FontEditorWidthListener(FontEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onGlobalLayout() {
        // The cast requires the layer to sit inside a FrameLayout; any other params type throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layer.getLayoutParams();

		params.width = layer.getWidth();

		layer.setLayoutParams(params);

        // Removing the listener stops the layout that setLayoutParams requests from running this
        // again on every later pass.
        layer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
