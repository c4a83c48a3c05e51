/*
 * Supplies an Animator on request, and reports through isRunning whether it is running.
 */
package gn.oversea.onlinewallpaper.bussiness.callback;

import android.animation.Animator;

public interface AnimatorProvider {

	Animator createAnimator();
	
	boolean isRunning();
}
