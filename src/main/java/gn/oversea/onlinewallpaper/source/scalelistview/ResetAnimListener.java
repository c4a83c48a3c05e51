/*
 * Listener for the scale-back animation that recoverScale starts. Ending or cancelling it only
 * clears the owner's animating flag, so a later stretch or recovery can start.
 */
package gn.oversea.onlinewallpaper.source.scalelistview;

import com.nineoldandroids.animation.Animator;

class ResetAnimListener implements Animator.AnimatorListener {
    
    final PullScaleListView owner;

    ResetAnimListener(PullScaleListView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.animating = false;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
