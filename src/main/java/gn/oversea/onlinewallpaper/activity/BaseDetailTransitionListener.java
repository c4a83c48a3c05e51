package gn.oversea.onlinewallpaper.activity;

import android.animation.Animator;
import android.view.animation.Animation;

import gn.oversea.onlinewallpaper.source.animation.listener.TransitionListener;

/**
 * Tracks the detail transition so bitmaps that arrive during it wait until it ends.
 */
class BaseDetailTransitionListener implements TransitionListener {
    final BaseDetailActivity activity;

    BaseDetailTransitionListener(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Animator animator, Animation animation, boolean enterTransition) {
        activity.transitioning = true;
    }

    @Override
    public void onEnd(Animator animator, Animation animation, boolean enterTransition) {
        activity.pendingTransition = false;
        activity.transitioning = false;
        // Flags are cleared before the pending bitmap is applied, so showBitmap sees no
        // transition running.
        activity.onViewReady();
        // Apply a bitmap that arrived while the transition was running
        if (activity.pendingBitmap != null) {
            activity.showBitmap(activity.pendingBitmap, true);
            // Cleared so the same bitmap is not applied twice.
            activity.pendingBitmap = null;
        }

    }

    @Override
    public void onCancel(Animator animator, Animation animation, boolean enterTransition) {
    }
}
