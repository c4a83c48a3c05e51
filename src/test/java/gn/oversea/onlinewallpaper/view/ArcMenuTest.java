/*
 * Drives an ArcMenu inside a Robolectric activity: the menu is built in the order inflation uses,
 * the toggle and an item are tapped, and after each tap the main looper is stepped while frames
 * are drawn, so the menu's animations finish before anything is checked. A shared list records
 * every position the menu's listener reports. The test then checks the open or closed state, the
 * items' visibility and clickability, and the reported positions.
 */
package gn.oversea.onlinewallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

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
public class ArcMenuTest {
    /**
     * Positions in the order the listener reported them; toggle taps report here too, so the
     * assertion depends on order.
     */
    private final List<Integer> clicked = new ArrayList<>();

    /** Runs the menu's animations to their end, drawing each frame as the screen would. */
    private static void animate(View root) {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // 20 steps of 50 ms give one second of looper time, with each frame drawn onto the same
        // reused 480x800 bitmap.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(new Canvas(bitmap));
        }
    }

    @Test
    public void opensItsItemsReportsTheTappedOneAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built as detail.xml inflates it: the settings button first, then the items the
        // detail screen adds.
        ArcMenu menu = new ArcMenu(activity);
        Button settings = new Button(activity);
        settings.setId(gn.oversea.onlinewallpaper.R.id.settingsButton);
        menu.addView(settings, new FrameLayout.LayoutParams(60, 60));
        // onFinishInflate runs after the settings button is added and before the three items, so
        // child 0 is the settings button, which serves as the toggle, and children 1 to 3 are the
        // items.
        menu.onFinishInflate();
        for (int i = 0; i < 3; i++) {
            menu.addView(new Button(activity), new FrameLayout.LayoutParams(60, 60));
        }
        menu.setListener((view, position) -> clicked.add(position));
        activity.setContentView(menu, new FrameLayout.LayoutParams(480, 800));
        // Flushes the work posted by setContentView, so the first visibility check sees the menu
        // as laid out.
        shadowOf(Looper.getMainLooper()).idle();
        View toggle = menu.getChildAt(0);
        View second = menu.getChildAt(2);
        // Child 2 is the second of the three items; it must start hidden before any tap.
        assertEquals(View.GONE, second.getVisibility());

        toggle.performClick();
        animate(menu);
        assertEquals(PanelState.OPEN, menu.state);
        // Children 1 to 3 are the three items.
        for (int i = 1; i < 4; i++) {
            assertEquals(View.VISIBLE, menu.getChildAt(i).getVisibility());
            assertTrue(menu.getChildAt(i).isClickable());
        }

        // Tapping an item must both report it (position 1 for child 2) and close the menu without
        // another toggle tap.
        second.performClick();
        animate(menu);
        assertEquals("the toggle reports 0, an item its place among the items", List.of(0, 1), clicked);
        assertEquals(PanelState.CLOSE, menu.state);
        // A closed menu leaves its items unclickable, so they report no position until the menu
        // opens again.
        assertFalse(second.isClickable());

        // A full open and close through the toggle alone; each tap also adds 0 to the list, which
        // is not checked again.
        toggle.performClick();
        animate(menu);
        toggle.performClick();
        animate(menu);
        assertEquals(PanelState.CLOSE, menu.state);
        assertEquals("closing hides the items once they are back", View.GONE, second.getVisibility());
    }
}
