/*
 * Keeps the image editor's current font record in step with its input box. After each edit it
 * marks the host activity as edited when the text differs from the stored content, and it switches
 * the input background and the delete button depending on whether the text is empty. It then
 * recounts the lines and copies the selected font name and the text into the record. Finally it
 * pushes the text and line count to the font editor and posts a LineCountChecker on the input
 * view.
 */
package gn.oversea.onlinewallpaper.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.StringUtil;

class EditorTextWatcher implements TextWatcher {

    final View inputView;

    final ImageEditorLayer editor;

    final FontEditorLayer fontEditor;

    EditorTextWatcher(ImageEditorLayer imageEditorLayer, View view, FontEditorLayer fontEditorLayer) {
        this.editor = imageEditorLayer;
        this.inputView = view;
        this.fontEditor = fontEditorLayer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TelneTiaItemBean fontItem = editor.inputSelectTabLayer.getFontItem();
        String content = editor.inputEditText.getText().toString();
        Logger.d("ImageEditorLayer", "afterTextChanged content = " + content);
        // The comparison uses the stored content before it is overwritten below; a real change
        // clears newFlag and resets essayId to -1.
        if (!editor.currentFont.content.equals(content)) {
            ((BaseDetailActivity) editor.getContext()).markEdited();
            editor.currentFont.newFlag = false;
            inputView.setBackgroundResource(R.drawable.input_finish_highlight_selector);
            editor.currentFont.essayId = -1;
        }
        // Empty text overrides the highlighted background set above, because this check runs after
        // it; for example "" shows the plain input_finish background and hides the delete button.
        if (TextUtils.isEmpty(content)) {
            inputView.setBackgroundResource(R.drawable.input_finish);
            editor.deleteButton.setVisibility(8);
        } else {
            editor.deleteButton.setVisibility(0);
        }
        // line count is the number of line breaks plus one
        editor.currentFont.line = StringUtil.countOccurrences(content, "\n") + 1;
        Logger.d("ImageEditorLayer", "afterTextChanged info.line = " + editor.currentFont.line);
        editor.currentFont.name = fontItem.getFont_name();
        editor.currentFont.content = content;
        fontEditor.setText(content);
        fontEditor.onLineChanged(editor.currentFont.line);
        // The post runs the check only after this callback returns, once the input view's message
        // queue reaches it.
        editor.inputEditText.post(new LineCountChecker(this));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
