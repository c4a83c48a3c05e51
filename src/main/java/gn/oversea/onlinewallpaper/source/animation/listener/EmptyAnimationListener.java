package gn.oversea.onlinewallpaper.source.animation.listener;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * A class that can be subclassed for handling just the listener
 * methods of interest.
 */
public class EmptyAnimationListener implements TransitionListener {

    /**
     * Does nothing; subclasses override only the callbacks they need.
     */
    @Override
    public void onStart(Animator anim, Animation animation, boolean reverse) {

    }

    @Override
    public void onEnd(Animator anim, Animation animation, boolean reverse) {

    }

    @Override
    public void onCancel(Animator anim, Animation animation, boolean reverse) {

    }

}
