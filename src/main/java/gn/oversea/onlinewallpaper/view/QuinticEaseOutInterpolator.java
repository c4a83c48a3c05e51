/*
 * Quintic ease-out curve that computes (t-1)^5 + 1, starting with slope 5 and flattening to slope
 * 0 at t = 1.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator {

    public QuinticEaseOutInterpolator() {
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1.0f;
    }

}
