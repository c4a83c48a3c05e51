package gn.oversea.onlinewallpaper.source.transition.effect;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps views at the end of an animator: the moved view is removed from its parent and the
 * destination view is revealed.
 */
class ViewSwapListener implements Animator.AnimatorListener {

    final ViewTransition transition;
    private View hiddenView;
    private View shownView;

    /**
     * @param transition the transition whose listener and target view are used
     * @param hiddenView the view to be removed at the completion of the animation
     * @param shownView  is any view that should be marked as visible at the completion of the
     *                   animation.
     */
    public ViewSwapListener(ViewTransition transition, View hiddenView, View shownView) {
        this.transition = transition;
        this.hiddenView = hiddenView;
        this.shownView = shownView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (transition.listener != null) {
            transition.listener.onTransitionCancel(hiddenView, animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Assumes hiddenView still has a ViewGroup parent; a detached view makes the cast fail on
        // null.
        hiddenView.setVisibility(View.INVISIBLE);
        ((ViewGroup) hiddenView.getParent()).removeView(hiddenView);
        // Null when the destination was a rect rather than a view.
        if (shownView != null) {
            shownView.setVisibility(View.VISIBLE);
        }
        if (transition.targetView != null) {
            transition.targetView.setVisibility(View.VISIBLE);
        }
        if (transition.listener != null) {
            transition.listener.onTransitionEnd(hiddenView, animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Made visible on start because the moved view may have been hidden before the animation.
        hiddenView.setVisibility(View.VISIBLE);
        if (transition.listener != null) {
            transition.listener.onTransitionStart(hiddenView, animation);
        }
    }

}
