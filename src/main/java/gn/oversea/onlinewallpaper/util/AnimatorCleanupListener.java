package gn.oversea.onlinewallpaper.util;

import android.animation.Animator;

//A class that can be used as a listener on animations.
//It will cleanup references to them eagerly.
final class AnimatorCleanupListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing to do here
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Nothing to do here
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        AnimatorHelper.runningAnimators.remove(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorHelper.runningAnimators.remove(animation);
    }
}
