/*
 * Fades the transition's view in or out by animating its alpha between 0 and 1, using the
 * duration, start delay and interpolator that BaseTransition provides. Completion is signalled
 * through FadeVisibilityListener, which calls onShown or onHidden after forwarding the end
 * callback.
 */
package gn.oversea.onlinewallpaper.source.transition.effect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;

import gn.oversea.onlinewallpaper.source.animation.listener.BaseTransition;

public class FadeTransition extends BaseTransition {

    public FadeTransition(Activity activity) {
        super(activity);
    }

    public void animate(boolean show) {
        float startAlpha = 0;
        float endAlpha = 1;

        // Hiding runs the same animation the other way, from fully opaque to transparent.
        if (!show) {
            startAlpha = 1;
            endAlpha = 0;
        }
        AnimatorSet transitionSet = new AnimatorSet();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(getView(), "alpha", startAlpha,
                endAlpha);

        transitionSet.addListener(new FadeVisibilityListener(this, show));
        transitionSet.play(alphaAnimator);
        transitionSet.setDuration(getDuration());
        transitionSet.setStartDelay(getStartDelay());
        transitionSet.setInterpolator(getInterpolator());
        transitionSet.start();

    }

    @Override
    public void show() {
        animate(true);
    }

    @Override
    public void hide() {
        animate(false);
    }

}
