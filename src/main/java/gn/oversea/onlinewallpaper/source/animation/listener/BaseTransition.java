package gn.oversea.onlinewallpaper.source.animation.listener;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs one enter or exit animation on an activity's content; hiding it finishes the activity.
 */
public abstract class BaseTransition {
    final Activity activity;
    TransitionListener listener;
    /**
     * Overwritten with AnimationHost's settings when it builds the transition.
     */
    long duration = 300;
    long startDelay;
    TimeInterpolator interpolator;

    protected BaseTransition(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first child of the decor view, the one BaseDetailActivity hides at alpha 0.
     */
    public View getView() {
        return ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
    }

    public long getDuration() {
        return duration;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    public abstract void show();

    public abstract void hide();

    public void onShown() {
    }

    /**
     * Passing 0, 0 stops the system's close animation from playing after this one has already
     * hidden the content.
     */
    public void onHidden() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
