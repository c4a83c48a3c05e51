/*
 * Drives the splash and home screens the way a user would, with clicks, scrolls and raw touch
 * events, against the Screens.Online server. Each test checks both the screens reached and the
 * request lines that server recorded. Screens helpers open activities, follow a started intent to
 * the next screen of a given class, and poll conditions with waitFor, because data loads
 * asynchronously. The RealTabHost shadows are installed through @Config for TabHost and its
 * TabSpec. Three helpers are shared: showTab taps a tab and waits, rows counts a list's data rows,
 * and received matches recorded requests by substrings.
 */
package gn.oversea.onlinewallpaper.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.RealTabHost;
import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.activities.WelcomeAnimationActivity;
import gn.oversea.onlinewallpaper.activity.AlbumDetailActivity;
import gn.oversea.onlinewallpaper.activity.BannerAlbumListActivity;
import gn.oversea.onlinewallpaper.activity.BannerDetailActivity;
import gn.oversea.onlinewallpaper.activity.CategoryDetailActivity;
import gn.oversea.onlinewallpaper.activity.CommonWebViewActivity;
import gn.oversea.onlinewallpaper.activity.InfoAlbumDetailActivity;
import gn.oversea.onlinewallpaper.activity.InfoBannerDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

/**
 * The start and the home screen, driven as a user would, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HomeScreenTest {
    // Tab indexes in the order of the tab widget. They index both getChildTabViewAt and the lists
    // array in the second test.
    private static final int MOOD = 0, INFO = 1, MITO = 2, CATEGORY = 3;
    @Rule
    public final Screens.Online online = new Screens.Online();

    @Test
    public void launcherShowsSplashThenHomeAndAStoredStartupAdCanBeSkipped() {
        // On this first launch the normal layout shows. The ad layout only appears on the later
        // launch, after home has stored an ad.
        Activity splash = Screens.open(Screens.launcherIntent());
        assertTrue(splash instanceof WelcomeAnimationActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.normalLayout).getVisibility());
        Intent next = Screens.waitForStart();
        assertEquals(WallpaperActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting home.
        assertTrue(splash.isFinishing());

        Activity home = Screens.open(next);
        // Four tabs, matching the indexes MOOD through CATEGORY.
        assertEquals(4, ((TabHost) home.findViewById(R.id.tabhost)).getTabWidget().getTabCount());
        // the home screen stores the stand-in's startup ad and fetches its picture for the next start
        assertTrue(Screens.waitFor(() -> ImageLoaderManager.getInstance().loadBitmapFromCache(
                (String) SharePrefUtil.getValue(home, "startup_url_img", "")) != null));

        // This second launch follows the caching of the ad picture, so the ad layout shows and the
        // normal layout is gone.
        Activity ad = Screens.open(Screens.launcherIntent());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.adLayout).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.normalLayout).getVisibility());
        ad.findViewById(R.id.skipButton).performClick();
        // Lets queued main-thread work run before nextStarted is read.
        Screens.idle();
        assertEquals(WallpaperActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void eachTabListsWhatTheStandInServesAndShowsNoNetworkWhenOffLine() {
        Activity home = Screens.home();
        // the mood tab shows its first days' wallpapers in the pictures on top of its list
        showTab(home, MOOD, R.id.picture_page);
        assertTrue(Screens.waitFor(() -> ((ViewGroup) home.findViewById(R.id.picture_scroller)).getChildCount() > 0));
        // Index 0 is a filler so that the array lines up with the tab constants. The loop starts
        // at INFO because the mood tab was checked through its picture scroller above.
        int[] lists = {0, R.id.info_page, R.id.mito_page, R.id.cagegory_list};
        for (int tab = INFO; tab <= CATEGORY; tab++) {
            ListView list = showTab(home, tab, lists[tab]);
            // list is a fresh local on each pass, so the lambda can capture it.
            assertTrue("tab " + tab, Screens.waitFor(() -> rows(list) > 0));
        }
        // The whole adapter count is used here, headers and footers included, and it must be 3.
        assertEquals(3, ((ListView) home.findViewById(R.id.cagegory_list)).getAdapter().getCount());

        // With the network off, reopening home shows the no_network toast.
        Screens.network(false);
        Screens.home();
        assertEquals(home.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryListsItsWallpapersFiltersThemAndLoadsTheNextPage() {
        Activity home = Screens.home();
        ListView categories = showTab(home, CATEGORY, R.id.cagegory_list);
        assertTrue(Screens.waitFor(() -> rows(categories) > 0));
        // Clicking the first visible row opens that category's detail screen.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        Activity detail = Screens.follow(CategoryDetailActivity.class);
        ListView list = detail.findViewById(R.id.list_detail_layer);
        assertTrue(Screens.waitFor(() -> rows(list) > 0));
        // The first page request carries pageno=1 and filter=0.
        assertTrue(received("/wallpapercategory/detail", "pageno=1", "filter=0"));

        // scrolled to its end, the list asks for the next page
        list.setSelection(list.getCount() - 1);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The list itself receives the idle scroll state, which it can do because it implements
        // OnScrollListener. With its last row selected, it requests pageno=2 with the same filter
        // 0.
        assertTrue(Screens.waitFor(() -> received("/wallpapercategory/detail", "pageno=2", "filter=0")));

        // the filter dialog: choosing another kind reloads the list with that filter
        detail.findViewById(R.id.filter).performClick();
        Screens.idle();
        // The filter click shows a dialog. Its R.id.first item picks filter 1 and reloads from
        // page 1.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.first).performClick();
        assertTrue(Screens.waitFor(() -> received("/wallpapercategory/detail", "pageno=1", "filter=1")));
        // The chosen filter's label, filter_emotion, then shows in select_text.
        assertEquals(detail.getString(R.string.filter_emotion),
                ((TextView) detail.findViewById(R.id.select_text)).getText().toString());
    }

    @Test
    public void bannersAndAlbumButtonsOpenTheirListsAndTheFootersOpenMore() {
        Activity home = Screens.home();
        ListView mito = showTab(home, MITO, R.id.mito_page);
        assertTrue(Screens.waitFor(() -> rows(mito) > 0));
        mito.findViewById(R.id.buttonHot).performClick();
        // buttonHot opens BannerAlbumListActivity, which asks for the banner list with
        // interfacetype=1 and bannertype=2.
        ListView albums = Screens.follow(BannerAlbumListActivity.class).findViewById(R.id.list_detail_layer);
        assertTrue(Screens.waitFor(() -> rows(albums) > 0));
        assertTrue(received("/wallpaperbanner/list", "interfacetype=1", "bannertype=2"));
        // getChildAt skips the header views to reach the first data row's image.
        albums.getChildAt(albums.getHeaderViewsCount()).findViewById(R.id.image).performClick();
        ListView wallpapers = Screens.follow(BannerDetailActivity.class).findViewById(R.id.list_detail_layer);
        assertTrue(Screens.waitFor(() -> rows(wallpapers) > 1));
        assertTrue(received("/wallpaperbanner/detail", "interfacetype=1", "bannertype=2", "bannerid=202"));
        // this banner is an ad without a description: its picture and its jump picture show,
        // and the jump picture opens a link
        assertTrue(wallpapers.findViewById(R.id.ad_detail).isShown());
        assertTrue(wallpapers.findViewById(R.id.ad_jump_image).isShown());
        wallpapers.findViewById(R.id.ad_jump_image).performClick();
        Intent jump = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        // The jump leaves the app as ACTION_VIEW on the server's /img/red.png.
        assertEquals(online.server.baseUrl() + "/img/red.png", jump.getDataString());
        // a history banner with a web link opens its page in the app
        mito.findViewById(R.id.buttonHistory).performClick();
        ListView history = Screens.follow(BannerAlbumListActivity.class).findViewById(R.id.list_detail_layer);
        assertTrue(Screens.waitFor(() -> rows(history) > 0));
        history.getChildAt(history.getHeaderViewsCount()).findViewById(R.id.image).performClick();
        Intent page = Screens.waitForStart();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The link is handed to CommonWebViewActivity in its loadurl extra.
        assertEquals(online.server.baseUrl() + "/img/blue.png", page.getStringExtra("loadurl"));
        // Selecting the last row and idling lays out the footer, so its container can then be
        // found and clicked.
        mito.setSelection(mito.getCount() - 1);
        Screens.idle();
        mito.findViewById(R.id.container).performClick();
        ListView mitoMore = Screens.follow(AlbumDetailActivity.class).findViewById(R.id.list_detail_layer);
        assertTrue(Screens.waitFor(() -> rows(mitoMore) > 0 && received("/wallpapermito/more", "pageno=1")));

        // a tap on the info tab's banner, and its footer
        ListView info = showTab(home, INFO, R.id.info_page);
        assertTrue(Screens.waitFor(() -> rows(info) > 0));
        View banner = info.findViewById(R.id.view_pager);
        long now = SystemClock.uptimeMillis();
        // A down and then an up at (10, 10), 50 ms apart, make a tap on the pager.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ListView infoWallpapers = Screens.follow(InfoBannerDetailActivity.class).findViewById(R.id.list_detail_layer);
        assertTrue(Screens.waitFor(() -> rows(infoWallpapers) > 1));
        // The info banner is requested with interfacetype=2, bannertype=1 and bannerid=204, the
        // opposite type pair to the mito banner's.
        assertTrue(received("/wallpaperbanner/detail", "interfacetype=2", "bannertype=1", "bannerid=204"));
        info.setSelection(info.getCount() - 1);
        Screens.idle();
        info.findViewById(R.id.container).performClick();
        ListView infoMore = Screens.follow(InfoAlbumDetailActivity.class).findViewById(R.id.list_detail_layer);
        assertTrue(Screens.waitFor(() -> rows(infoMore) > 0 && received("/wallpaperinfo/more", "pageno=1")));
    }

    /** Taps the tab's title and returns the list of its page once shown. */
    private static ListView showTab(Activity home, int tab, int listId) {
        ((TabHost) home.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(tab).performClick();
        // Waits 500 ms so the tab switch finishes before the page's list is looked up.
        Screens.settle(500);
        return home.findViewById(listId);
    }

    /** The list's rows that hold data, without its headers and footers. */
    private static int rows(ListView list) {
        // A list with no adapter yet counts 0, so waitFor can poll before loading. Example: an
        // adapter count of 12 with one header and one footer gives 10.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Whether the stand-in got a request on that path with all those parameters. */
    private boolean received(String path, String... params) {
        for (String request : online.server.received()) {
            // A request matches when its line contains the path and every parameter as substrings,
            // in any order. For example, pageno=1 is also found in pageno=10.
            boolean all = request.contains(path);
            for (String p : params) {
                all &= request.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
