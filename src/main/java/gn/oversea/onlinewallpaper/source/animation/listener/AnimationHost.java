package gn.oversea.onlinewallpaper.source.animation.listener;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.Rect;

import gn.oversea.onlinewallpaper.source.transition.effect.FadeTransition;
import gn.oversea.onlinewallpaper.source.transition.effect.ScaleTransition;

/**
 * Plays the enter and exit transition of an activity with the settings set last. The enter
 * scales the content up from the intent's source bounds when it has them, else fades it in; the
 * exit plays the same transition backwards and then finishes the activity.
 */
public class AnimationHost {
    /**
     * These settings are static and shared by every activity; each setter holds until it is called
     * again, and the listener set last wins.
     */
    static TransitionListener sharedListener;
    static boolean reverse;
    static boolean running;
    private static long duration = 300;
    private static long startDelay;
    private static TimeInterpolator interpolator;

    public static void setDuration(long value) {
        duration = value;
    }

    public static void setStartDelay(long value) {
        startDelay = value;
    }

    public static void setInterpolator(TimeInterpolator value) {
        interpolator = value;
    }

    public static void setListener(TransitionListener listener) {
        sharedListener = listener;
    }

    /**
     * Reverse is cleared before the transition is built, since the flag is shared and the last
     * exit left it true.
     */
    public static void enter(Activity activity, int layout) {
        reverse = false;
        final BaseTransition transition = create(activity);
        // The content is laid out before the scale is measured against it.
        transition.getView().post(new Runnable() {
            @Override
            public void run() {
                transition.show();
            }
        });
    }

    public static void exit(Activity activity) {
        // Set before the transition is built so the exit plays backwards.
        reverse = true;
        create(activity).hide();
    }

    /**
     * Scales from the rect ActivityStarter put on the intent, else fades. The settings are copied
     * now, so a later setter call leaves a transition already built unchanged.
     */
    private static BaseTransition create(Activity activity) {
        Rect from = activity.getIntent().getSourceBounds();
        BaseTransition transition = from == null ? new FadeTransition(activity)
                : new ScaleTransition(activity, from.left, from.top, from.width(), from.height());
        transition.duration = duration;
        transition.startDelay = startDelay;
        transition.interpolator = interpolator;
        transition.listener = new HostListener(new AnimationHost());
        return transition;
    }
}
