/*
 * Normalized power ease that maps input x to 1 - t/(t+x), divided by that same expression's value
 * at x = 1, so the output runs from 0 to 1.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.TimeInterpolator;

class PowerEaseInterpolator implements TimeInterpolator {

	private float tension;

	public PowerEaseInterpolator(float tension) {
		this.tension = tension;
	}

	@Override
	public float getInterpolation(float input) {
		// With tension 1, input 0.5 gives (1 - 1/1.5) / (1 - 1/2) = 0.333 / 0.5, about 0.667.
		return (1.0f - tension / (tension + input)) / (1.0f - tension / (tension + 1.0f));
	}

}
