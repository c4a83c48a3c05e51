/*
 * Relays start, end and cancel callbacks to the static shared listener on AnimationHost, replacing
 * the incoming reverse argument with AnimationHost's static reverse flag. Start sets the static
 * running flag to true and end sets it to false, while cancel only forwards and leaves running as
 * it was.
 */
package gn.oversea.onlinewallpaper.source.animation.listener;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Relays the animation callbacks to the host's shared listener, passing the host's
 * reverse flag, and keeps the host's running flag up to date.
 */
class HostListener implements TransitionListener {
    final AnimationHost host;

    HostListener(AnimationHost host) {
        this.host = host;
    }

    @Override
    public void onStart(Animator anim, Animation animation, boolean reverse) {
        if (AnimationHost.sharedListener != null) {
            // The reverse parameter is ignored, so listeners always see the host-wide flag rather
            // than what the caller passed.
            AnimationHost.sharedListener.onStart(anim, animation, AnimationHost.reverse);

        }
        AnimationHost.running = true;
    }

    @Override
    public void onEnd(Animator anim, Animation animation, boolean reverse) {
        if (AnimationHost.sharedListener != null) {
            AnimationHost.sharedListener.onEnd(anim, animation, AnimationHost.reverse);
        }
        AnimationHost.running = false;

    }

    @Override
    public void onCancel(Animator anim, Animation animation, boolean reverse) {
        if (AnimationHost.sharedListener != null) {
            AnimationHost.sharedListener.onCancel(anim, animation, AnimationHost.reverse);
        }

    }

}
