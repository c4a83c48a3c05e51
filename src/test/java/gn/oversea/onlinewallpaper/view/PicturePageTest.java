/*
 * Checks PicturePage's swipe and tap handling: three 200-wide pictures inside a 480-wide page are
 * moved with horizontal drags, then the looper and computeScroll are stepped so any scroll started
 * by the drag settles. One list records the positions passed to the index callback and another the
 * indices passed to the tap listener.
 */
package gn.oversea.onlinewallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gn.oversea.onlinewallpaper.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicturePageTest {
    private final List<Integer> selected = new ArrayList<>();
    private final List<Integer> tapped = new ArrayList<>();
    private PicturePage page;

    private void gesture(float x0, float x1) {
        Screens.drag(page, x0, 50, x1, 50, 6, 50);
        // 20 steps of 50 ms, each advancing the clock and then calling computeScroll by hand so a
        // started scroll can finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            page.computeScroll();
        }
    }

    @Test
    public void swipeSettlesOnTheNextPictureAndATapOpensTheCentredOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new PicturePage(activity, null);
        for (int i = 0; i < 3; i++) {
            page.addView(new View(activity), new FrameLayout.LayoutParams(200, 100));
        }
        page.setIndexCallback((view, position) -> selected.add(position));
        page.setListener((view, index, other) -> tapped.add(index));
        activity.setContentView(page, new FrameLayout.LayoutParams(480, 100));
        Screens.idle();

        gesture(400, 100);
        assertEquals(List.of(1), selected);
        // Settled means picture 1 is centred: scroll x is its left edge minus half the spare
        // width, (480 - 200) / 2 = 140.
        assertEquals(page.getPageAt(1).getLeft() - (480 - 200) / 2, page.getScrollX());

        // A drag that starts and ends at x 240, the page's centre, acts as a tap on the centred
        // picture.
        gesture(240, 240);
        assertEquals("a tap on the centred picture opens it", List.of(1), tapped);

        // The first rightward drag returns to picture 0; the second has nothing before it and
        // reports 0 again rather than a lower index.
        gesture(100, 460);
        gesture(100, 460);
        assertEquals("no page before the first", List.of(1, 0, 0), selected);
    }
}
