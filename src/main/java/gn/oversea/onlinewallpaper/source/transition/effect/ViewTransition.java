/*
 * Moves one view onto the bounds of another view or of a given rect, with a shared duration (300
 * ms by default), start delay and interpolator (accelerate-decelerate by default). animateToView
 * animates x and y and, through BoundsUpdateListener, the layout width and height;
 * animateToRectAlpha instead scales and fades the view. Both give the AnimatorSet a
 * ViewSwapListener, which at the end hides the moved view, removes it from its parent ViewGroup,
 * and makes the destination view and targetView visible.
 */
package gn.oversea.onlinewallpaper.source.transition.effect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import gn.oversea.onlinewallpaper.source.animation.listener.TransitionViewListener;
import gn.oversea.onlinewallpaper.source.animation.transition.util.ViewBounds;

public class ViewTransition {
    private long duration = 300L;
    /**
     * Package-visible so BoundsUpdateListener and ViewSwapListener can report progress, start, end
     * and cancel; it may be null, and they check for that.
     */
    TransitionViewListener listener;

    private long startDelay = 0L;
    /**
     * Made visible by ViewSwapListener when the animation ends; null means nothing extra is shown.
     */
    View targetView;
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * When non-null, animateToView uses this rect as the destination instead of the bounds of its
     * to view, and it stays set for later calls as well.
     */
    private Rect initialRect = null;

    public ViewTransition() {

    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Set the target view which will show upon the completion of the transition.
     *
     * @param view the view made visible when the transition ends
     */
    public void setTargetView(View view) {
        this.targetView = view;
    }

    public void animateToRect(View from, Rect to, int offsetX, int offsetY) {
        initialRect = new Rect();
        initialRect = to;
        // A null destination view works here because initialRect is now set and used instead, and
        // ViewSwapListener skips a null shown view.
        animateToView(from, null, offsetX, offsetY);
    }

    public void animateToRectAlpha(View from, Rect to, int offsetX, int offsetY, float startAlpha,
                                   float endAlpha) {
        Rect startRect = new Rect();

        startRect.set(ViewBounds.getBounds(from));

        startRect.offset(0, -offsetX);
        // Rect.offset changes the caller's rect in place, so the caller sees it shifted after this
        // call.
        to.offset(0, -offsetY);

        from.setPivotX(0);
        from.setPivotY(0);

        // Example: a 200 by 100 start rect and a 100 by 100 target give scales of 0.5 and 1.0.
        float scaleWidth = (float) to.width() / (float) startRect.width();
        float scaleHeight = (float) to.height() / (float) startRect.height();
        AnimatorSet transitionSet = new AnimatorSet();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(from, "alpha", startAlpha, endAlpha);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(from, "x", startRect.left, to.left);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(from, "y", startRect.top, to.top);
        ObjectAnimator scaleXAnimator = ObjectAnimator
                .ofFloat(from, View.SCALE_X, 1f, scaleWidth);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(from, View.SCALE_Y, 1f,
                scaleHeight);

        transitionSet.play(alphaAnimator).with(xAnimator).with(yAnimator).with(scaleXAnimator)
                .with(scaleYAnimator);
        transitionSet.setStartDelay(startDelay);
        transitionSet.setDuration(duration);
        transitionSet.setInterpolator(interpolator);
        // With no shown view, the end callback only hides and removes from, and shows targetView
        // if one is set; from must sit in a ViewGroup for the removal.
        transitionSet.addListener(new ViewSwapListener(this, from, null));
        transitionSet.start();

    }

    /**
     * Moves and resizes {@code from} onto the bounds of {@code to}, or onto the rect
     * given to {@link #animateToRect} if one was set.
     *
     * @param from the view being animated
     * @param to   the view whose bounds are the destination
     */
    public void animateToView(View from, View to, int offsetX, int offsetY) {
        Rect startRect = new Rect();
        startRect.set(ViewBounds.getBounds(from));

        Rect endRect = new Rect();

        if (initialRect != null) {
            endRect.set(initialRect);   // use the initial rect
        } else {
            // Kept hidden until the end, when ViewSwapListener makes it visible again, so the
            // moving view appears to turn into it.
            to.setVisibility(View.INVISIBLE);
            endRect.set(ViewBounds.getBounds(to));
        }

        startRect.offset(0, -offsetX);
        endRect.offset(0, -offsetY);

        from.setPivotX(0);
        from.setPivotY(0);

        AnimatorSet transitionSet = new AnimatorSet();

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(from, "x", startRect.left, endRect.left);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(from, "y", startRect.top, endRect.top);
        // Attached to the x animator only, so the layout size is updated once per frame while y
        // moves in step with x.
        xAnimator.addUpdateListener(new BoundsUpdateListener(this, from, startRect, endRect));
        transitionSet.play(xAnimator).with(yAnimator);
        transitionSet.setStartDelay(startDelay);
        transitionSet.setDuration(duration);
        transitionSet.setInterpolator(interpolator);
        transitionSet.addListener(new ViewSwapListener(this, from, to));
        transitionSet.start();

    }

    public void setListener(TransitionViewListener listener) {
        this.listener = listener;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }
}
