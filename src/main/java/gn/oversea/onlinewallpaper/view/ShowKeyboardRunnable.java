/*
 * Runnable that asks the input method manager to show the soft keyboard for the image editor's
 * input box, with flags 0; as a Runnable it can be posted to run later.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final ImageEditorLayer editor;
    final InputMethodManager inputManager;

    ShowKeyboardRunnable(ImageEditorLayer imageEditorLayer, InputMethodManager inputMethodManager) {
        this.editor = imageEditorLayer;
        this.inputManager = inputMethodManager;
    }

    @Override
    public void run() {
        inputManager.showSoftInput(editor.inputEditText, 0);
    }
}
