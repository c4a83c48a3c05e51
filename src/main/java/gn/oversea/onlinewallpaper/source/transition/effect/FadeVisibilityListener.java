/*
 * Extends the forwarder so the transition's listener hears the end first, then calls onShown or
 * onHidden depending on the direction captured at construction.
 */
package gn.oversea.onlinewallpaper.source.transition.effect;

import android.animation.Animator;

import gn.oversea.onlinewallpaper.source.animation.listener.ListenerForwarder;

/**
 * Completes the show or hide of the fade transition once its animation has ended.
 */
class FadeVisibilityListener extends ListenerForwarder {
    final FadeTransition fadeTransition;
    /**
     * Fixed for one animation; a new listener is built on every show or hide call.
     */
    final boolean show;

    FadeVisibilityListener(FadeTransition transition, boolean show) {
        super(transition);
        this.fadeTransition = transition;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (show) {
            fadeTransition.onShown();
        } else {
            fadeTransition.onHidden();
        }
    }
}
