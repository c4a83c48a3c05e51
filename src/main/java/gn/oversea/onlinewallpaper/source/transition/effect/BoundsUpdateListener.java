/*
 * Resizes a view's layout params on each animation frame, interpolating width and height linearly
 * between two rects by the animator's fraction, and reports each step to the transition's
 * listener.
 */
package gn.oversea.onlinewallpaper.source.transition.effect;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

class BoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewTransition transition;
    View view;
    Rect startRect;
    Rect endRect;

    public BoundsUpdateListener(ViewTransition transition, View view, Rect startRect, Rect endRect) {
        this.transition = transition;
        this.view = view;
        this.startRect = startRect;
        this.endRect = endRect;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getCurrentPlayTime() <= animation.getDuration()) {
            float progress = animation.getAnimatedFraction();

            float distW = endRect.width() - startRect.width();
            float distH = endRect.height() - startRect.height();

            // Example: a start width of 100, an end width of 300 and a fraction of 0.5 give 100 +
            // 0.5 * 200 = 200; the int cast drops any fractional part.
            view.getLayoutParams().width = (int) (startRect.width() + progress * distW);
            view.getLayoutParams().height = (int) (startRect.height() + progress * distH);

            if (transition.listener != null) {
                transition.listener.onTransitionUpdate(view, animation, progress);
            }
        }
        // Layout is requested on every update so the changed width and height actually take effect
        // on screen.
        view.requestLayout();
    }

}
