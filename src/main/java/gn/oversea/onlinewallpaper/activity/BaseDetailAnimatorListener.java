package gn.oversea.onlinewallpaper.activity;

import android.animation.Animator;

/**
 * Restores full image alpha when the animation ends.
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
        activity.imageView.setAlpha(1.0F);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
