/*
 * Drives NetDataModelProcess against the HTTP server of the Screens.Online rule and checks both
 * sides of each call: the request lines that server recorded, and what the app then keeps in its
 * provider tables and SharePrefUtil preferences. The requests finish asynchronously, so each check
 * polls with Screens.waitFor until the expected row or preference appears. The column helper reads
 * one value from a provider table, and serverGot scans the recorded lines for a POST to a path.
 */
package gn.oversea.onlinewallpaper.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.bussiness.table.EssayTable;
import gn.oversea.onlinewallpaper.bussiness.table.FontTable;
import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetDataModelProcessTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The process comes from getInstance, so both tests drive the same object.
     */
    private final NetDataModelProcess process = NetDataModelProcess.getInstance();
    @Rule
    public final Screens.Online online = new Screens.Online();

    @Before
    public void startServer() {
        // The host creates the provider on first use; Android creates it at start.
        column(WallpaperTable.getInstance().contentUri, "downloads", "wallpaper_id=?", "0");
    }

    /**
     * Returns the named column of the first matching row, or null when no row matches. A null
     * column value also gives null, so waiting for non-null covers both "no row yet" and "row
     * without that value". The cursor is closed in finally even if the read throws.
     */
    private String column(android.net.Uri uri, String column, String selection, String arg) {
        Cursor cursor = app.getContentResolver().query(uri, null, selection, new String[]{arg}, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Matches by prefix of the request line, so a path followed by a query string or by longer
     * text also counts.
     */
    private boolean serverGot(String path) {
        for (String line : online.server.received()) {
            if (line.startsWith("POST " + path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void wallpaperDetailAndCountersAreSentAndStored() throws Exception {
        process.requestDownloadCount(app, 101);
        process.requestLike(app, 101, 1);
        // The two counter requests are only checked as having reached the server, in either order.
        // Their effect on stored rows is not asserted.
        assertTrue(Screens.waitFor(() -> serverGot("/wallpaper/addDown") && serverGot("/wallpaper/addLike")));

        process.requestWpDetail(app, "101", null);
        assertTrue(Screens.waitFor(() -> column(WallpaperTable.getInstance().contentUri, "downloads", "wallpaper_id=?", "101") != null));
        assertEquals("13", column(WallpaperTable.getInstance().contentUri, "downloads", "wallpaper_id=?", "101"));
        assertEquals("Good morning", column(FontTable.getInstance().contentUri, "content", "font_id=?", "1"));
        // The key is downloads_save_time_ followed by the id. A value above 0, the default
        // returned when the key is absent, shows the detail request wrote it.
        assertTrue((Long) SharePrefUtil.getValue(app, "downloads_save_time_101", 0L) > 0);

        // Within ten minutes the same detail is not asked for again.
        int asked = online.server.received().size();
        process.requestWpDetail(app, "101", null);
        // Equal counts of recorded lines mean the second call sent nothing.
        assertEquals(asked, online.server.received().size());
    }

    @Test
    public void clientConfigAndEssaysAreStoredInPreferencesAndTheirTable() throws Exception {
        // Both flags start false, so reading true afterwards can only come from the stored server
        // config.
        SharePrefUtil.saveValue(app, "keyi_font_enable_flag", false);
        SharePrefUtil.saveValue(app, "info_tab_enable_flag", false);
        process.requestServerControl(app, null);
        // Only the save time is waited for; the flags below are then read directly.
        assertTrue(Screens.waitFor(() -> (Long) SharePrefUtil.getValue(app, "server_control_data_save_time", 0L) > 0));
        assertEquals(true, SharePrefUtil.getValue(app, "keyi_font_enable_flag", false));
        // This flag is read with default true yet returns false, so the config call wrote it
        // explicitly.
        assertEquals(false, SharePrefUtil.getValue(app, "keyi_font_before_enable_flag", true));
        assertEquals(true, SharePrefUtil.getValue(app, "info_tab_enable_flag", false));

        process.requestEssayDataIfAllowed(app, null);
        assertTrue(Screens.waitFor(() -> column(EssayTable.getInstance().contentUri, "content", "sid=?", "1") != null));
        assertEquals("Every day is a fresh start.", column(EssayTable.getInstance().contentUri, "content", "sid=?", "1"));
        // The expiry is read with default "1"; any other value shows the essay request stored one.
        assertTrue(!"1".equals(SharePrefUtil.getValue(app, "essay_expire_time", "1")));
    }
}
