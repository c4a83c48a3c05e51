/*
 * Grows a view out of, or shrinks it back into, a small rectangle at a given position while fading
 * it in or out. Alpha, x, y, scaleX and scaleY run together in one AnimatorSet with
 * BaseTransition's timing, and ScaleVisibilityListener calls onShown or onHidden when the set
 * ends. The view must already be laid out, because its current width and height determine the
 * scale at the small end.
 */
package gn.oversea.onlinewallpaper.source.transition.effect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import gn.oversea.onlinewallpaper.source.animation.listener.BaseTransition;

public class ScaleTransition extends BaseTransition {
    /**
     * Position of the view's top-left corner at the small end of the animation; at the full-size
     * end it sits at 0, 0.
     */
    private float startX;
    private float startY;
    /**
     * Size of the view at the small end, divided by the view's current size to get the scale
     * factor.
     */
    private float targetWidth;
    private float targetHeight;

    public ScaleTransition(Activity activty, float startX, float startY, float targetW,
                           float targetH) {
        super(activty);

        this.startX = startX;
        this.startY = startY;
        targetWidth = targetW;
        targetHeight = targetH;
    }

    public void animate(boolean show) {
        View view = getView();
        float startAlpha;
        float endAlpha;
        float startXVal;
        float endXVal;
        float startYVal;
        float endYVal;
        float startScaleX;
        float endScaleX;
        float startScaleY;
        float endScaleY;

        if (show) {
            startAlpha = 0;
            endAlpha = 1;

            startXVal = startX;
            endXVal = 0;

            startYVal = startY;
            endYVal = 0;

            // Example: a targetWidth of 100 and a view 400 wide give a starting scaleX of 0.25.
            startScaleX = targetWidth / (float) (getView().getWidth());
            endScaleX = 1;

            startScaleY = targetHeight / (float) (getView().getHeight());
            endScaleY = 1;
        } else {
            // Hiding mirrors showing: every value pair is swapped, so the view ends small,
            // transparent and at startX, startY.
            startAlpha = 1;
            endAlpha = 0;

            startXVal = 0;
            endXVal = startX;

            startYVal = 0;
            endYVal = startY;

            startScaleX = 1;
            endScaleX = targetWidth / (float) (getView().getWidth());

            startScaleY = 1;
            endScaleY = targetHeight / (float) (getView().getHeight());
        }

        // With the pivot at the top-left corner, that corner stays at x, y while the view scales,
        // so the small rectangle lands exactly at the given position.
        view.setPivotX(0);
        view.setPivotY(0);

        AnimatorSet transitionSet = new AnimatorSet();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "x", startXVal, endXVal);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "y", startYVal, endYVal);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", startScaleX,
                endScaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", startScaleY,
                endScaleY);

        transitionSet.addListener(new ScaleVisibilityListener(this, show));

        transitionSet.play(alphaAnimator).with(xAnimator).with(yAnimator).with(scaleXAnimator)
                .with(scaleYAnimator);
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
