package gn.oversea.onlinewallpaper.source.animation.listener;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Callbacks of an activity transition; one of the two animation arguments is null.
 */
public interface TransitionListener {
    /**
     * reverse is true for an exit transition and false for an enter.
     */
    void onStart(Animator anim, Animation animation, boolean reverse);

    void onEnd(Animator anim, Animation animation, boolean reverse);

    void onCancel(Animator anim, Animation animation, boolean reverse);
}
