package gn.oversea.onlinewallpaper.activity;

import android.animation.Animator;

/**
 * Restores the editor's full alpha when its fade-in ends.
 */
class BaseDetailAnimatorListener implements Animator.AnimatorListener {
    final BaseDetailActivity activity;

    BaseDetailAnimatorListener(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.editorLayer.setAlpha(1.0F);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
