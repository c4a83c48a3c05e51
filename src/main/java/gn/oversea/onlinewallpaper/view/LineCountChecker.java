/*
 * Runnable that sizes the editor's input area. It uses inputFinishMaxHeight when the edit text has
 * more than one line or the current font's line value is above 1, and inputFinishMinHeight
 * otherwise.
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.util.Logger;

class LineCountChecker implements Runnable {
    final EditorTextWatcher holder;
    
    LineCountChecker(EditorTextWatcher h) {
        this.holder = h;
    }
    
    @Override
    public void run() {
        // TextView.getLineCount returns 0 before layout, so in that case the min height is chosen
        // unless the font has more than one line.
        int lineCount = this.holder.editor.inputEditText.getLineCount();
        Logger.d("ImageEditorLayer", "afterTextChanged mEdit.getLineCount() = " + lineCount);
        // Multi-line text or a multi-line font needs the taller input area
        if (lineCount > 1) {
            this.holder.editor.setInputLayoutHeight(this.holder.editor.inputFinishMaxHeight);
        } else if (this.holder.editor.currentFont.line > 1) {
            this.holder.editor.setInputLayoutHeight(this.holder.editor.inputFinishMaxHeight);
        } else {
            this.holder.editor.setInputLayoutHeight(this.holder.editor.inputFinishMinHeight);
        }
    }
}
