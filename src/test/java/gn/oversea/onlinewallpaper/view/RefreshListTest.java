package gn.oversea.onlinewallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.source.refreshlistview.RefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshListTest {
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
        page.setPullLoadEnable(false);
        page.setRefreshListener(listener);
        page.setAutoLoadEnable(true);
        activity.setContentView(page, new FrameLayout.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** A finger drag from y0 to y1, in steps, released at y1. */
    private static void drag(MitoPage page, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            t += 100;
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        t += 100;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void holdsOneHeaderAndNoFooterWhilePullLoadIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MitoPage page = showList(activity);
        assertEquals(1, page.getHeaderViewsCount());
        assertEquals("the header takes no room at rest", 0, page.getChildAt(0).getHeight());
        assertEquals(0, page.getFooterViewsCount());
        page.setPullLoadEnable(true);
        assertEquals(1, page.getFooterViewsCount());
    }

    @Test
    public void loadsMoreAtTheEndUntilStopLoadMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MitoPage page = showList(activity);

        drag(page, 700, 400);
        assertEquals("a scroll that stops short of the end loads nothing", 0, loads);

        page.setSelection(page.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(page, 700, 400);
        assertEquals(1, loads);
        drag(page, 700, 400);
        assertEquals("no second load while one runs", 1, loads);

        page.stopLoadMore();
        drag(page, 700, 400);
        assertEquals(2, loads);
    }

    @Test
    public void pullingDownAtTheTopRefreshesUntilStopRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MitoPage page = showList(activity);

        drag(page, 100, 700);
        assertEquals(1, refreshes);
        assertEquals(0, loads);
        assertTrue("the header shows while refreshing", page.getChildAt(0).getHeight() > 0);
        page.stopRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.getChildAt(0).getHeight());
        drag(page, 100, 700);
        assertEquals(2, refreshes);
    }
}
