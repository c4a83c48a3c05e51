package gn.oversea.onlinewallpaper.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Animation listener that sets the final visibility on one or two views and restores full alpha.
 */
class AnimatorEndListener implements Animator.AnimatorListener {
    final InfoWpWebViewActivity activity;
    final View view;
    final int visibility;
    final View otherView;
    final int otherVisibility;

    AnimatorEndListener(InfoWpWebViewActivity activity, View view, int visibility, View otherView,
                        int otherVisibility) {
        this.activity = activity;
        this.view = view;
        this.visibility = visibility;
        this.otherView = otherView;
        this.otherVisibility = otherVisibility;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The first view is optional; otherView must not be null.
        if (view != null) {
            view.setVisibility(visibility);
            // Alpha goes back to 1 so a later fade starts from full opacity.
            view.setAlpha(1.0F);
        }

        otherView.setVisibility(otherVisibility);
        otherView.setAlpha(1.0F);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
