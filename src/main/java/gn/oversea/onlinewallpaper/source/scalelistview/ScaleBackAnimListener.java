/*
 * Listener for a stretch started by a touch pull. When the stretch ends or is cancelled, it clears
 * animating and, if the finger has already lifted, scales back at once. If the finger is still
 * down, it sets recoverScaled to false so the up handler in PullScaleListView runs the recovery
 * later.
 */
package gn.oversea.onlinewallpaper.source.scalelistview;

import com.nineoldandroids.animation.Animator;

class ScaleBackAnimListener implements Animator.AnimatorListener {

    final PullScaleListView owner;

    ScaleBackAnimListener(PullScaleListView view) {
        owner = view;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.animating = false;

        if (owner.released) {
            owner.recoverScale();
            owner.recoverScaled = true;
        } else {
            owner.recoverScaled = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.animating = false;

        if (owner.released) {
            owner.recoverScale();
            owner.recoverScaled = true;
        } else {
            owner.recoverScaled = false;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

}
