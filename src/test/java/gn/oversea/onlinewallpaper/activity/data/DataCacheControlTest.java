/*
 * Calls DataCacheControl's page loads with a Results callback that records each code and result in
 * order. Each home list type is fetched once from the server and then read again. The second read
 * must come from the cache and must not add to the server's received requests. The other tests
 * cover a refresh with the network turned off, which still leaves the cached page loadable, and a
 * like-info request for an unknown wallpaper id, which must come back null or unsuccessful.
 */
package gn.oversea.onlinewallpaper.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.bean.BaseDataBean;
import gn.oversea.onlinewallpaper.bean.BaseToatalBean;
import gn.oversea.onlinewallpaper.bean.MoodBean;
import gn.oversea.onlinewallpaper.bean.MoodDayBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCacheControlTest {
    @Rule
    public final Screens.Online online = new Screens.Online();

    /** What reached the page callback, in order. */
    static class Results implements RequestCallback {
        /**
         * The two lists grow together, so index i of codes belongs to index i of results.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<Object> results = new ArrayList<>();

        @Override
        public void onResult(int what, String head) {
            codes.add(what);
            results.add(head);
        }

        @Override
        public void onResult(int what, Object result) {
            codes.add(what);
            results.add(result);
        }

        /**
         * Returns this so that a wait can be chained into a read, as in the mood check.
         */
        Results await(int count) throws InterruptedException {
            assertTrue(Screens.waitFor(() -> codes.size() >= count));
            return this;
        }
    }

    @Test
    public void homeListsComeFromTheServerParsedAndAreThenServedFromTheCache() throws Exception {
        for (ApiInterfaceType type : new ApiInterfaceType[]{ApiInterfaceType.MOOD, ApiInterfaceType.INFO,
                ApiInterfaceType.MITO, ApiInterfaceType.CATEGORY}) {
            Results fetched = new Results();
            DataCacheControl.loadPage(type, 1, fetched);
            fetched.await(1);
            // Code 1 is what a successfully delivered page carries. The type's key is the
            // assertion message, so a failure names the list type.
            assertEquals(type.getKey(), 1, (int) fetched.codes.get(0));
            BaseToatalBean bean = (BaseToatalBean) fetched.results.get(0);
            // Each type parses into its own bean class, and isCacheData is false on a page just
            // fetched from the server.
            assertEquals(type.getDataClass(), bean.getClass());
            assertTrue(type.getKey(), bean.isSuccess() && bean.getData() != null && !bean.isCacheData());

            // Within the hour the same page is read back from its cache file, not asked for again.
            int asked = online.server.received().size();
            Results cached = new Results();
            DataCacheControl.loadPage(type, 1, cached);
            cached.await(1);
            assertTrue(((BaseToatalBean) cached.results.get(0)).isCacheData());
            // The server's request count is unchanged, which proves the page came from the cache
            // file.
            assertEquals(asked, online.server.received().size());
        }
        Results mood = new Results();
        DataCacheControl.loadPage(ApiInterfaceType.MOOD, 1, mood);
        // The MOOD page is read a third time to check that the parsed data holds days with
        // non-empty item sets.
        BaseDataBean<MoodDayBean> days = ((MoodBean) mood.await(1).results.get(0)).getData();
        assertFalse(days.getList().get(0).getItemSets().isEmpty());
    }

    @Test
    public void withoutNetworkARefreshReportsItAndTheCachedPageStillComes() throws Exception {
        Results fetched = new Results();
        DataCacheControl.loadPage(ApiInterfaceType.CATEGORY, 1, fetched);
        fetched.await(1);
        // The first load fills the cache, and only then is the network turned off.
        Screens.network(false);

        Results refreshed = new Results();
        DataCacheControl.refreshPage(ApiInterfaceType.CATEGORY, 1, refreshed);
        // With no network, a refresh reports code 4 rather than a page.
        assertEquals(4, (int) refreshed.await(1).codes.get(0));

        Results loaded = new Results();
        DataCacheControl.loadPage(ApiInterfaceType.CATEGORY, 1, loaded);
        // A plain load still delivers code 1 with the cached page, marked as cache data.
        assertEquals(1, (int) loaded.await(1).codes.get(0));
        assertTrue(((BaseToatalBean) loaded.results.get(0)).isCacheData());
    }

    @Test
    public void aReplyWithAnErrorCodeReachesTheCallbackAsAFailure() throws Exception {
        Map<String, String> unknown = new LinkedHashMap<>();
        // wpid 999 is an id the server does not know, so it answers with an error code.
        unknown.put("wpid", "999");
        Results results = new Results();
        DataCacheControl.loadPageWithParams(ApiInterfaceType.INFO_WP_LIKE_INFO, 1, results, unknown);
        results.await(1);
        Object result = results.results.get(0);
        assertTrue(result == null || !((BaseToatalBean) result).isSuccess());
    }
}
