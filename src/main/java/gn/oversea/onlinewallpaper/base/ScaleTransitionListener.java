/*
 * Animator listener that, when the press animation ends, puts the view back to its starting scale
 * and starts the stored intent through ActivityStarter with scale-up options built from the view.
 */
package gn.oversea.onlinewallpaper.base;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;

import gn.oversea.onlinewallpaper.source.compat.app.ActivityStarter;
import gn.oversea.onlinewallpaper.source.compat.app.ScaleUpOptions;

class ScaleTransitionListener implements Animator.AnimatorListener {
    final BaseFragmentActivity activity;
    final View view;
    final float startScaleX;
    final float startScaleY;
    final Intent intent;

    ScaleTransitionListener(BaseFragmentActivity activity, View view, float startScaleX, float startScaleY, Intent intent) {
        this.activity = activity;
        this.view = view;
        this.startScaleX = startScaleX;
        this.startScaleY = startScaleY;
        this.intent = intent;
    }

    /**
     * Empty; Animator.cancel calls onAnimationEnd after this, so a cancelled animation still
     * launches.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Scale is restored first, so the view is back at full size before its bounds are used and
        // the next screen opens.
        view.setScaleX(startScaleX);
        view.setScaleY(startScaleY);

        // The scale-up starts from the view's whole measured area, with origin 0,0 inside it.
        ScaleUpOptions options = ScaleUpOptions.makeScaleUpOptions(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ActivityStarter.start(activity, intent, options.toBundle());
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
