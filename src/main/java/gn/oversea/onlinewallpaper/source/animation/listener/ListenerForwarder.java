/*
 * Adapts both Animator and view Animation callbacks onto the owning transition's
 * TransitionListener. Each forwarded call puts the source object in its matching slot, null in the
 * other slot, and false for reverse, and repeat callbacks are dropped. The owner's listener field
 * is read at each callback, so a listener set or cleared after the animation has started is still
 * honoured.
 */
package gn.oversea.onlinewallpaper.source.animation.listener;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Forwards the animation callbacks to the TransitionListener of the owning transition.
 */

public class ListenerForwarder implements Animator.AnimatorListener, Animation.AnimationListener {
    final BaseTransition owner;

    /**
     * Protected so transition-specific subclasses can extend it and do extra work after calling
     * the super method.
     */
    protected ListenerForwarder(BaseTransition transition) {
        this.owner = transition;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (owner.listener != null) {
            owner.listener.onCancel(animation, null, false);
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.listener != null) {
            owner.listener.onEnd(animation, null, false);
        }

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.listener != null) {
            owner.listener.onEnd(null, animation, false);
        }

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (owner.listener != null) {
            owner.listener.onStart(animation, null, false);
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (owner.listener != null) {
            owner.listener.onStart(null, animation, false);
        }
    }

}
