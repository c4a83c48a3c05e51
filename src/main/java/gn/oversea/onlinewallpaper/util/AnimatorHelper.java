/*
 * Creates object, value and set animators and records every one in a shared static set, attaching
 * one shared cleanup listener so that cancelRunning can later stop all of them at once. The
 * factory methods only configure target, property and values; callers still set the duration and
 * call start themselves.
 */
package gn.oversea.onlinewallpaper.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import java.util.HashSet;

/**
 * 属性动画帮助类
 */
public class AnimatorHelper {
    /**
     * Shared by all callers and not synchronized; animators are added by track and removed here
     * only in cancelRunning, for those no longer running.
     */
    static HashSet<Animator> runningAnimators = new HashSet<>();
    static Animator.AnimatorListener animatorListener = new AnimatorCleanupListener();

    /** 创建单个属性的动画*/
    public static ObjectAnimator animateProperty(Object obj, String property, float... values) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(obj);
        animator.setPropertyName(property);
        animator.setFloatValues(values);
        track(animator);
        return animator;
    }

    /** 属性动画集合*/
    public static ObjectAnimator animateValues(Object obj, PropertyValuesHolder... values) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(obj);
        animator.setValues(values);
        track(animator);
        return animator;
    }

    /** 数字属性动画*/
    public static ValueAnimator createValueAnimator(float... values) {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(values);
        track(animator);
        return animator;
    }

    /** 取消所有正在运行的动画*/
    public static void cancelRunning() {
        // Loops over a copy so that removing entries from runningAnimators inside the loop does
        // not break the iteration.
        HashSet<Animator> localAnims = new HashSet<>(runningAnimators);
        for (Animator anim : localAnims) {
            if (anim.isRunning()) {
                anim.cancel();
            } else {
                // 未在运行的动画移出跟踪集合
                runningAnimators.remove(anim);
            }
        }
    }

    /** 跟踪此动画直到完成*/
    public static void track(Animator animator) {
        runningAnimators.add(animator);
        animator.addListener(animatorListener);
    }

    /** 动画集合*/
    public static AnimatorSet createAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        track(set);
        return set;
    }
}
