/*
 * Forwards the end of a scale animation to the transition's listener, then calls onShown or
 * onHidden according to the direction the listener was built for.
 */
package gn.oversea.onlinewallpaper.source.transition.effect;

import android.animation.Animator;

import gn.oversea.onlinewallpaper.source.animation.listener.ListenerForwarder;

/**
 * Completes the show or hide of the scale transition once its animation has ended.
 */
class ScaleVisibilityListener extends ListenerForwarder {
    final ScaleTransition transition;
    /**
     * Captured per call to animate, so each animation reports its own direction.
     */
    final boolean show;

    ScaleVisibilityListener(ScaleTransition transition, boolean show) {
        super(transition);
        this.transition = transition;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (show) {
            transition.onShown();
        } else {
            transition.onHidden();
        }
    }
}
