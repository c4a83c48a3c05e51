/*
 * Detects the soft keyboard on each layout change by comparing the window's visible frame with the
 * root view height. It records whether the keyboard is up in pendingFlag. When the keyboard is
 * open, it saves any changed keyboard height and resizes the select tab to match. It also swaps
 * the toggle button's background, and then re-runs the editor's keyboard adjustment.
 */
package gn.oversea.onlinewallpaper.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;

class ImageEditorKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ImageEditorLayer editor;
    final FontEditorLayer fontEditor;
    final View button;

    ImageEditorKeyboardListener(ImageEditorLayer editor, View button, FontEditorLayer fontEditor) {
        this.editor = editor;
        this.button = button;
        this.fontEditor = fontEditor;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        editor.inputTextLayer.getWindowVisibleDisplayFrame(r);

        int rootHeight = editor.inputTextLayer.getRootView().getHeight();

        // This is the height hidden below the visible frame; for example, a root of 1920 with a
        // visible bottom of 1200 gives 720.
        int keyboardHeight = rootHeight - r.bottom;

        // The keyboard counts as open only above a third of the root height: 720 exceeds 640,
        // while a 100-pixel system inset does not.
        editor.pendingFlag = keyboardHeight > rootHeight / 3;

        if(editor.pendingFlag){

            // Saving and resizing happen only when the measured height differs from the stored
            // one, so repeated layouts with the same keyboard skip them.
            if(WallpaperHelper.getDataManager().getKeyboardHeight(editor.getContext()) != keyboardHeight) {

                if (keyboardHeight != 0) {
                    WallpaperHelper.getDataManager().saveKeyboardHeight(editor.getContext(),keyboardHeight);
                    editor.setSelectTabHeight(editor.inputSelectTabLayer, keyboardHeight);
                }
            }

            button.setBackgroundResource(R.drawable.soft_keyboard_on_bt_selector);
        }else{

            button.setBackgroundResource(R.drawable.soft_keyboard_off_bt_selector);
        }

        // Runs for both the open and the closed state, after pendingFlag has been updated.
        editor.adjustForKeyboard(editor.layoutInputText, fontEditor);

    }

}
