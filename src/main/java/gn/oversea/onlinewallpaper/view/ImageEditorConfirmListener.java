/*
 * Commits a text edit. It reads the chosen font item and the typed text, and replaces the font
 * editor's text for existing entries. It then records the font name and content on the current
 * font, reports both to the hosting activity, and finally dismisses the edit dialog.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.util.Logger;

class ImageEditorConfirmListener implements View.OnClickListener {

    final ImageEditorLayer editor;
    final FontEditorLayer fontEditor;

    ImageEditorConfirmListener(ImageEditorLayer editor, FontEditorLayer fontEditor) {
        this.editor = editor;
        this.fontEditor = fontEditor;
    }

    @Override
    public void onClick(View v) {

        TelneTiaItemBean font = editor.inputSelectTabLayer.getFontItem();
        String content = editor.inputEditText.getText().toString();

        // Only entries whose newFlag is false have their displayed text replaced here; new entries
        // only get the fields set below.
        if (!editor.currentFont.newFlag)
            fontEditor.setText(content);

        Logger.d("ImageEditorLayer", "onClick content = " + content);

        // getFontItem's result is dereferenced without a check, so it must be non-null here, and
        // the context cast below requires a BaseDetailActivity.
        editor.currentFont.name = font.getFont_name();
        editor.currentFont.content = content;

        ((BaseDetailActivity) editor.getContext()).onTextEdited(content,
                font.getFont_name());

        // Dismissal comes last, after the current font and the activity already hold the new text
        // and font name.
        editor.editDialog.dismiss();
    }

}
