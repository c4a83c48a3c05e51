/*
 * Spinner view that inflates progress_view into itself and rotates its progress_image while
 * visible. The rotate animation, with a linear interpolator, is loaded in onFinishInflate.
 * setVisibility then starts or stops it on every visibility change.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;

public class ProgressView extends LinearLayout {

    private Animation spinAnimation;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.progress_view, this);
    }

    /**
     * spinAnimation exists only after onFinishInflate, so calling this or setVisibility earlier
     * throws NullPointerException.
     */
    public void addSpinListener(Animation.AnimationListener listener) {
        spinAnimation.setAnimationListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // Each VISIBLE call starts the animation again from the beginning, even if it is
            // already running.
            this.findViewById(R.id.progress_image).startAnimation(spinAnimation);
        } else {
            // Only an animation that has started is cancelled and cleared; INVISIBLE and GONE are
            // treated alike.
            if (spinAnimation.hasStarted()) {
                spinAnimation.cancel();
                this.findViewById(R.id.progress_image).clearAnimation();
            }
        }
        super.setVisibility(visibility);
    }
}
