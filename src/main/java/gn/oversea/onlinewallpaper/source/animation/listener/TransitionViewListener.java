/*
 * Declares the hooks an animator-driven view transition calls: a visibility change, its start,
 * each frame's progress, and its end or cancel.
 */
package gn.oversea.onlinewallpaper.source.animation.listener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Callbacks of a view-to-rect transition.
 */
public interface TransitionViewListener {
    void onTransitionVisibility(View view, int visibility);

    void onTransitionStart(View view, Animator animator);

    void onTransitionUpdate(View view, ValueAnimator animator, float progress);

    void onTransitionEnd(View view, Animator animator);

    void onTransitionCancel(View view, Animator animator);
}
