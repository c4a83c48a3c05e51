/*
 * Supplies empty bodies for the visibility, start, per-frame update, end and cancel callbacks of
 * TransitionViewListener.
 */
package gn.oversea.onlinewallpaper.source.transition.effect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import gn.oversea.onlinewallpaper.source.animation.listener.TransitionViewListener;

/**
 * A class that can be subclassed for handling just the listener
 * methods of interest.
 */

public class EmptyTransitionListener implements TransitionViewListener {

    @Override
    public void onTransitionVisibility(View view, int visibility) {

    }

    @Override
    public void onTransitionStart(View view, Animator animation) {


    }

    @Override
    public void onTransitionUpdate(View view, ValueAnimator animation, float progress) {

    }

    @Override
    public void onTransitionEnd(View view, Animator animation) {

    }

    @Override
    public void onTransitionCancel(View view, Animator animation) {

    }

}
