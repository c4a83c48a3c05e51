/*
 * When the dialog is dismissed, it builds the font editor animator and tells the hosting
 * BaseDetailActivity that the dialog is gone. It then resets the editor's scroll offset to zero
 * and asks the activity to play the animator.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.Animator;
import android.content.DialogInterface;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.util.Logger;

class ImageEditorDismissListener implements DialogInterface.OnDismissListener {

    final ImageEditorLayer editor;
    final FontEditorLayer fontEditor;

    ImageEditorDismissListener(ImageEditorLayer editor, FontEditorLayer fontEditor) {
        this.editor = editor;
        this.fontEditor = fontEditor;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        Logger.d("ImageEditorLayer", "OnDismissListener called");

        // The animator is built before scrollOffset is reset below, so any use of that offset
        // inside createAnimator sees the value from while the dialog was open.
        Animator animator = editor.createAnimator(fontEditor);

        ((BaseDetailActivity) editor.getContext()).onEditDialogDismissed();

        editor.scrollOffset = 0;

        ((BaseDetailActivity) editor.getContext()).playAnimator(animator);
    }

}
