/*
 * Time interpolator that chains two curves: the input time first goes through a
 * PowerEaseInterpolator with 0.13, and that result feeds a DecelerateInterpolator with factor
 * 0.75.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

class CombinedInterpolator implements TimeInterpolator {
    private final DecelerateInterpolator decelerate = new DecelerateInterpolator(0.75f);
    private final PowerEaseInterpolator tension = new PowerEaseInterpolator(0.13f);

    @Override
    public float getInterpolation(float f) {
        return this.decelerate.getInterpolation(this.tension.getInterpolation(f));
    }
}
