/*
 * After each global layout, caches the font text view's current text Layout on the layer and
 * stores the view's width in textPadding. It never unregisters, so both values refresh on every
 * layout.
 */
package gn.oversea.onlinewallpaper.view;

import android.text.Layout;
import android.view.ViewTreeObserver;

class FontEditorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FontEditorLayer layer;

    FontEditorLayoutListener(FontEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onGlobalLayout() {
        // getLayout returns null before the text view is laid out, and that null is stored as is.
        Layout layout = layer.fontTextView.getLayout();

        layer.textLayout = layout;

        layer.textPadding = layer.fontTextView.getWidth();
    }

}
