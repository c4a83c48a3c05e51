/*
 * Once an animation finishes, this listener sets a group of views and an optional extra view to
 * one shared visibility, and sets the main view to its own visibility. It also resets every one of
 * those views to full opacity. It acts only on end; the start, cancel and repeat callbacks do
 * nothing.
 */
package gn.oversea.onlinewallpaper.activity;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;

/**
 * Applies the final visibility of the views when the animation ends.
 */
class VisibilityAnimatorListener implements Animator.AnimatorListener {
    final ArrayList groupViews;
    final int groupVisibility;
    final View optionalView;
    final View mainView;
    final int mainVisibility;
    final BaseDetailActivity activity;

    VisibilityAnimatorListener(BaseDetailActivity baseDetailActivity, ArrayList groupViews, int groupVisibility,
                               View optionalView, View mainView, int mainVisibility) {
        this.activity = baseDetailActivity;
        this.groupViews = groupViews;
        this.groupVisibility = groupVisibility;
        this.optionalView = optionalView;
        this.mainView = mainView;
        this.mainVisibility = mainVisibility;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Unchecked cast of the raw list: each element must be a View, or a ClassCastException is
        // thrown here.
        for (View view : (ArrayList<View>) groupViews) {
            view.setVisibility(groupVisibility);
            // Alpha returns to 1 so views that were faded during the animation are fully opaque
            // when shown again.
            view.setAlpha(1.0f);
        }
        // The extra view is optional; null skips it.
        if (optionalView != null) {
            optionalView.setVisibility(groupVisibility);
            optionalView.setAlpha(1.0f);
        }
        mainView.setVisibility(mainVisibility);
        mainView.setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
