/*
 * Loading indicator that inflates an image layout and spins progress_image with a linear rotate
 * animation while visible, stopping it when hidden.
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

public class GreyProgressView extends LinearLayout {

    private Animation rotateAnimation;

    public GreyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.grey_progress_view, this);
    }

    /**
     * rotateAnimation is created in onFinishInflate, so this method and setVisibility need that to
     * have run first.
     */
    public void setAnimationListener(Animation.AnimationListener listener) {
        rotateAnimation.setAnimationListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        // A linear interpolator keeps the spin at a constant speed across repeats.
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
    }

    @Override
    public void setVisibility(int visibility) {

        // VISIBLE starts the animation again on every call. Other values cancel only an animation
        // that has started, and the visibility itself is applied afterwards.
        if (visibility == View.VISIBLE)
            findViewById(R.id.progress_image).startAnimation(rotateAnimation);
        else {
            if (rotateAnimation.hasStarted()) {
                rotateAnimation.cancel();
                findViewById(R.id.progress_image).clearAnimation();
            }
        }
        super.setVisibility(visibility);
    }

}
