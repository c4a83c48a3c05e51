/*
 * Tests AnimationHost's enter and exit on a plain Activity whose content is an empty View. Enter
 * fades the content in from alpha 0; exit fades it out and finishes the activity. The listener set
 * through setListener reports the end of each animation along with the reverse flag. @Config uses
 * the plain Android Application, so the app's own Application class is not used. The second test
 * adds source bounds to the intent and checks where the content ends.
 */
package gn.oversea.onlinewallpaper.source.animation.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationHostTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Only onEnd is overridden. It records "enter end" or "exit end" according to the reverse
     * flag, so events must read enter first, then exit.
     */
    private final TransitionListener listener = new EmptyAnimationListener() {
        @Override
        public void onEnd(Animator anim, Animation animation, boolean reverse) {
            events.add(reverse ? "exit end" : "enter end");
        }
    };

    private Activity enterAndExit(Intent intent) {
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        activity.setContentView(new View(activity));
        // Child 0 of the decor view is taken as the content whose alpha the animations change.
        View content = ((android.view.ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        // Alpha starts at 0, so reaching 1 proves the enter animation ran.
        content.setAlpha(0f);
        // Duration and listener are set through static calls before each enter. A 200 ms run fits
        // well inside the one second the looper is then advanced.
        AnimationHost.setDuration(200);
        AnimationHost.setListener(listener);
        AnimationHost.enter(activity, 0);
        // idleFor moves the paused main looper's clock on by one second, which runs the animation
        // to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, content.getAlpha(), 0.01f);
        assertFalse(activity.isFinishing());

        AnimationHost.exit(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, content.getAlpha(), 0.01f);
        assertTrue("the exit finishes the activity", activity.isFinishing());
        assertEquals(List.of("enter end", "exit end"), events);
        return activity;
    }

    @Test
    public void entersByFadingInAndExitsByFadingOutThenFinishing() {
        enterAndExit(new Intent());
    }

    @Test
    public void scalesFromTheSourceBoundsWhenTheIntentHasThem() {
        Intent intent = new Intent();
        intent.setSourceBounds(new Rect(10, 20, 110, 70));
        Activity activity = enterAndExit(intent);
        View content = ((android.view.ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        // The source rect is 100 by 50 with its top-left at (10, 20). After the exit, the
        // content's X and Y must sit at that corner, within half a pixel.
        assertEquals(10f, content.getX(), 0.5f);
        assertEquals(20f, content.getY(), 0.5f);
    }
}
