/*
 * Content observer that makes the image editor reload its data at once on every change notice,
 * which is delivered through the handler passed to the constructor.
 */
package gn.oversea.onlinewallpaper.view;

import android.database.ContentObserver;
import android.os.Handler;

class EditorContentObserver extends ContentObserver {

    final ImageEditorLayer editor;

    EditorContentObserver(ImageEditorLayer imageEditorLayer, Handler handler) {
        super(handler);
        this.editor = imageEditorLayer;
    }

    @Override
    public void onChange(boolean z) {
        editor.reloadDataNow();
    }
}
