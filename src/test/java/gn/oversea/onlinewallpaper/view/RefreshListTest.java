/*
 * Checks MitoPage, a list with pull-to-refresh and load-more, under Robolectric. A 40-row list is
 * shown at 480x800 with refresh on, pull-load off and auto-load on, and vertical drags play the
 * user's scrolls. Two counters record the listener's onRefresh and onLoadMore calls, which the
 * tests check along with the header and footer counts and the header's height.
 */
package gn.oversea.onlinewallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.source.refreshlistview.RefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshListTest {
    /**
     * Both counters start at 0 in each test, because JUnit creates a new instance for every test
     * method.
     */
    private int refreshes;
    private int loads;

    private final RefreshListener listener = new RefreshListener() {
        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }
    };

    private MitoPage showList(Activity activity) {
        MitoPage page = new MitoPage(activity, null);
        String[] rows = new String[40];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "row " + i;
        }
        page.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        page.setPullRefreshEnable(true);
        // The loads counted in loadsMoreAtTheEndUntilStopLoadMore happen with pull-load off, so
        // they come from the auto-load set below, not from a footer.
        page.setPullLoadEnable(false);
        page.setRefreshListener(listener);
        page.setAutoLoadEnable(true);
        activity.setContentView(page, new FrameLayout.LayoutParams(480, 800));
        Screens.idle();
        return page;
    }

    @Test
    public void holdsOneHeaderAndNoFooterWhilePullLoadIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MitoPage page = showList(activity);
        assertEquals(1, page.getHeaderViewsCount());
        assertEquals("the header takes no room at rest", 0, page.getChildAt(0).getHeight());
        assertEquals(0, page.getFooterViewsCount());
        // Turning pull-load on after the list is shown adds the footer at once, with no idle in
        // between.
        page.setPullLoadEnable(true);
        assertEquals(1, page.getFooterViewsCount());
    }

    @Test
    public void loadsMoreAtTheEndUntilStopLoadMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MitoPage page = showList(activity);

        // An upward drag of 300 px from the top of 40 rows, expected to stop short of the last
        // row.
        Screens.drag(page, 100, 700, 100, 400, 10, 100);
        assertEquals("a scroll that stops short of the end loads nothing", 0, loads);

        // Jumping to the last row first means the same drag now reaches the end of the list.
        page.setSelection(page.getCount() - 1);
        Screens.idle();
        Screens.drag(page, 100, 700, 100, 400, 10, 100);
        assertEquals(1, loads);
        Screens.drag(page, 100, 700, 100, 400, 10, 100);
        assertEquals("no second load while one runs", 1, loads);

        // Ends the running load, so the next drag at the end must count as a second load.
        page.stopLoadMore();
        Screens.drag(page, 100, 700, 100, 400, 10, 100);
        assertEquals(2, loads);
    }

    @Test
    public void pullingDownAtTheTopRefreshesUntilStopRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MitoPage page = showList(activity);

        // A downward drag from y 100 to 700 at the top of the list must refresh exactly once and
        // trigger no load.
        Screens.drag(page, 100, 100, 100, 700, 10, 100);
        assertEquals(1, refreshes);
        assertEquals(0, loads);
        assertTrue("the header shows while refreshing", page.getChildAt(0).getHeight() > 0);
        // The header must shrink back to height 0 after stopRefresh and an idle, and only then
        // does a new pull count as a second refresh.
        page.stopRefresh();
        Screens.idle();
        assertEquals(0, page.getChildAt(0).getHeight());
        Screens.drag(page, 100, 100, 100, 700, 10, 100);
        assertEquals(2, refreshes);
    }
}
