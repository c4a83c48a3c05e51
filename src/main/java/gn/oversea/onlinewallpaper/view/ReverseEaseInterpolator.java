/*
 * Mirrors a power ease through the point (0.5, 0.5) by running the inner curve on 1 - input and
 * subtracting the result from one, which turns its fast start into a slow one.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.TimeInterpolator;

class ReverseEaseInterpolator implements TimeInterpolator {

	private PowerEaseInterpolator inner;

	public ReverseEaseInterpolator(float tension) {
		inner = new PowerEaseInterpolator(tension);
	}

	@Override
	public float getInterpolation(float input) {
		return 1.0f - inner.getInterpolation(1.0f - input);
	}

}
