/*
 * Easing curve built by chaining two curves: input time first goes through a reversed power ease
 * with tension 0.35, and that result then feeds a decelerate curve of factor 3.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

class DecelerateEaseInterpolator implements TimeInterpolator {

	private final ReverseEaseInterpolator bezier = new ReverseEaseInterpolator(0.35f);
	private final DecelerateInterpolator decelerate = new DecelerateInterpolator(3.0f);

	@Override
	public float getInterpolation(float input) {
		// Both stages map 0 to 0 and 1 to 1, so the chained curve keeps the animation's endpoints.
		return decelerate.getInterpolation(bezier.getInterpolation(input));
	}

}
