/*
 * Animator callbacks for a stretch that should bounce straight back. Whether the stretch ends or
 * is cancelled, it first clears the owner's animating flag, because recoverScale ignores calls
 * while that flag is set. It then starts the scale back and marks recovery as done.
 */
package gn.oversea.onlinewallpaper.source.scalelistview;

import com.nineoldandroids.animation.Animator;

class RecoverAnimListener implements Animator.AnimatorListener {

    final PullScaleListView owner;

    RecoverAnimListener(PullScaleListView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.animating = false;
        owner.recoverScale();
        owner.recoverScaled = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.animating = false;
        owner.recoverScale();
        owner.recoverScaled = true;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
