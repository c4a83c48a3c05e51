/*
 * Checks that ViewGroupPager wraps around in both directions. Three pages are shown at 400x200 and
 * moved by drag gestures or by scrollToNext, and after each move the settle animation is run to
 * its end. The current page and the last index passed to onPageChanged must both name the page
 * reached.
 */
package gn.oversea.onlinewallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
public class BannerPagerTest {
    /**
     * Every index passed to onPageChanged, in order; only the last entry is checked.
     */
    private final List<Integer> settled = new ArrayList<>();
    private Activity activity;
    private ViewGroupPager pager;

    private void showPager(int pages) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new ViewGroupPager(activity);
        for (int i = 0; i < pages; i++) {
            View page = new View(activity);
            // Opaque greys that lighten with the index: page 0 black, page 1 0xff404040, page 2
            // 0xff808080.
            page.setBackgroundColor(0xff000000 | (i * 0x404040));
            pager.addView(page);
        }
        pager.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageChanged(int index) {
                settled.add(index);
            }

            @Override
            public void onSettled(int index) {
            }

            @Override
            public void onDragDirection(int direction) {
            }
        });
        activity.setContentView(pager, new FrameLayout.LayoutParams(400, 200));
        Screens.idle();
    }

    /** Lets the settle animation run to its end, drawing each frame as the screen would. */
    private void settle() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // 30 steps of 50 ms give 1.5 s of looper time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.draw(new Canvas(bitmap));
            // A view's computeScroll is normally called from its parent's drawing, not from its
            // own draw(Canvas), so it is called here by hand to advance the scroll.
            pager.computeScroll();
        }
    }

    private void swipe(float x0, float x1) {
        Screens.drag(pager, x0, 100, x1, 100, 8, 40);
        settle();
    }

    /**
     * Throws if no change was reported, so it is only called after a move.
     */
    private int lastSettled() {
        return settled.get(settled.size() - 1);
    }

    @Test
    public void swipesWrapAroundAndReportThePageSettledOn() {
        showPager(3);

        // A right-to-left drag from x 380 to 20 moves one page forward, from 0 to 1.
        swipe(380, 20);
        assertEquals(1, pager.getCurrentPage());
        assertEquals(1, lastSettled());

        // Two left-to-right drags: the first goes from 1 to 0, and the second goes back past 0,
        // which wraps to page 2 of 3.
        swipe(20, 380);
        swipe(20, 380);
        assertEquals("back past the first page wraps to the last", 2, pager.getCurrentPage());
        assertEquals(2, lastSettled());

        // scrollToNext starts a move without a gesture, but settle() still has to run it to the
        // end before the change is reported.
        pager.scrollToNext();
        settle();
        assertEquals("on past the last page wraps to the first", 0, pager.getCurrentPage());
        assertEquals(0, lastSettled());
    }
}
