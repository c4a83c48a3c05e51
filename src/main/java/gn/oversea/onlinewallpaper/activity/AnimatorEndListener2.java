package gn.oversea.onlinewallpaper.activity;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;

import gn.oversea.onlinewallpaper.source.compat.app.ActivityStarter;
import gn.oversea.onlinewallpaper.source.compat.app.ScaleUpOptions;

/**
 * After a scale animation, restores the view's scale and starts the intent with a scale-up
 * transition.
 */
class AnimatorEndListener2 implements Animator.AnimatorListener {
    final BaseActivity activity;
    final View view;
    final float scaleX;
    final float scaleY;
    final Intent intent;

    AnimatorEndListener2(BaseActivity activity, View view, float scaleX, float scaleY, Intent intent) {
        this.activity = activity;
        this.view = view;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.intent = intent;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The scale is reset first so the transition starts from the view's full measured size.
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        // Scales up from the view's origin (0, 0) to its measured width and height.
        ScaleUpOptions options = ScaleUpOptions.makeScaleUpOptions(view, 0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        ActivityStarter.start(activity, intent, options.toBundle());
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
