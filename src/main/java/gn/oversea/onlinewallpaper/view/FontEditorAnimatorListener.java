/*
 * Ties the editor's handles to an animation's lifetime: the handles show when the animation
 * starts, and when it ends the layer fades out and then hides them.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.Animator;

class FontEditorAnimatorListener implements Animator.AnimatorListener {

    final FontEditorLayer layer;

    FontEditorAnimatorListener(FontEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layer.fadeOut();

        layer.backgroundView.hideHandles();
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled run still fades out and
     * hides the handles.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

        layer.backgroundView.showHandles();
    }

}
