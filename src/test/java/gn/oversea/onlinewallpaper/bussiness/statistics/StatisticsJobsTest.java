/*
 * Robolectric tests that start the app through the App subclass and check what the statistics code
 * sends to the Screens.Online server and stores through DatabaseHelper. App installs a collecting
 * default handler before WallpaperApp starts the SDK, and setUp waits until a CrashHandler is the
 * default, so each test runs with the SDK's handler in place. newest reads the latest matching
 * row, lines and received filter server lines by prefix, and visit drives a screen through resume
 * and pause. handedOn is static and shared by all tests.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.e.a.error.CrashHandler;
import com.e.analytics.core.config.ConfigManagerBase;
import com.e.analytics.db.DatabaseHelper;

import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.activity.AboutWallpaper;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.WallpaperApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The statistics jobs: the analytics SDK's sessions, events, upload and crash capture, the
 * in-house events and the BI events, through the app's StatisticsProxy and the stand-in server.
 * instrumentedPackages gives this class a sandbox of its own, so that the SDK starts in App below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatisticsJobsTest.App.class, instrumentedPackages = "com.e.a.error")
public class StatisticsJobsTest {
    /** What the handler before the SDK's crash handler got. */
    private static final List<Throwable> handedOn = new ArrayList<Throwable>();

    /** The app, with a default handler installed before the SDK's (as a crash reporter's would be). */
    public static class App extends WallpaperApp {
        @Override
        public void onCreate() {
            // If a CrashHandler is already the default, it is left alone rather than replaced by
            // the collecting lambda.
            if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
                // The crash test reads this list to see the throwable handed on by the SDK's
                // handler.
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
            }
            // Called after the handler is set, so the SDK's start sees the collecting handler as
            // the one already installed.
            super.onCreate();
        }
    }

    @Rule
    public final Screens.Online online = new Screens.Online();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Blocks each test until the SDK's crash handler is the process default.
        assertTrue(Screens.waitFor(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler));
    }

    /**
     * Keeps the server's order, so get(0) is the earliest matching request.
     */
    private List<String> lines(String prefix) {
        List<String> lines = new ArrayList<String>();
        for (String line : online.server.received()) {
            if (line.startsWith(prefix)) {
                lines.add(line);
            }
        }
        return lines;
    }

    private int received(String prefix) {
        return lines(prefix).size();
    }

    /** The given column of the newest row that matches, or null. */
    private static String newest(String table, String column, String where, String... args) {
        // Sorting by "_id DESC" puts the newest row first; a null where matches all rows, with
        // args left empty.
        Cursor c = DatabaseHelper.getInstance().query(table, null, where, args, null, null, "_id DESC");
        try {
            // Returns null when no row matches, so the polling lambdas can test for null before
            // parsing.
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        } finally {
            c.close();
        }
    }

    /** A visit of an app screen: BaseActivity hands its resume and pause on to StatisticsProxy. */
    private static void visit() {
        // setup() resumes the screen and pause() ends the visit; the activity is never destroyed.
        Robolectric.buildActivity(AboutWallpaper.class).setup().pause();
    }

    @Test
    public void resumeAndPauseRecordSessionAndActivityVisit() throws Exception {
        visit();
        // The pause closes the visit: its duration in seconds, at least 1.
        assertTrue(Screens.waitFor(() -> {
            String duration = newest("activity", "duration", "name = ?", "AboutWallpaper");
            return duration != null && Integer.parseInt(duration) >= 1;
        }));
        String session = newest("session", "session_id", null);
        // The visit's row carries the id of the newest session.
        assertEquals(session, newest("activity", "session_id", "name = ?", "AboutWallpaper"));
    }

    @Test
    public void inHouseEventReachesServerAndIsStoredAsSdkEvent() throws Exception {
        visit();
        // Waiting for the session first makes the captured id the visit's.
        assertTrue(Screens.waitFor(() -> newest("session", "session_id", null) != null));
        String session = newest("session", "session_id", null);
        InnerStatisticsInfo.Home home = new InnerStatisticsInfo().new Home();
        home.type = InnerStatisticsInfo.Home.TYPE_MITO;
        home.action = InnerStatisticsInfo.Home.ACTION_HOME;
        home.clickPos = InnerStatisticsInfo.Home.POS_MITO;
        StatisticsProxy.getInstance().sendData(app, home);

        // Exactly one in-house Home request reaches the server.
        assertTrue(Screens.waitFor(() -> received("GET /amigopaperstatistics/Home?imei=") == 1));
        String hit = lines("GET /amigopaperstatistics/").get(0);
        // The fields set above show in the query as targetType=2, actionType=1 and clickPos=mito;
        // the line itself is the failure message.
        assertTrue(hit, hit.contains("&targetType=2&actionType=1&") && hit.contains("clickPos=mito"));
        // The same event is also stored as an app_event labelled "Home_1", with its fields as JSON
        // in para_map.
        assertTrue(Screens.waitFor(() -> "Home_1".equals(newest("app_event", "event_label", "event_id = ?", "Home"))));
        assertTrue(newest("app_event", "para_map", "event_id = ?", "Home").contains("\"clickPos\":\"mito\""));
        // The event joins the session of the visit just before it, which stays the newest.
        assertEquals(session, newest("app_event", "session_id", "event_id = ?", "Home"));
        assertEquals(session, newest("session", "session_id", null));
    }

    @Test
    public void biEventIsSentOnceAnHourWhenThrottled() throws Exception {
        BIStatisticsInfo info = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        // The info object comes from the StatisticsProxy singleton, so earlier values are cleared
        // before this test sets its own.
        info.cleadAllData();
        info.setModular(BIStatisticsInfo.MODULAR_MOOD);
        info.setAction(BIStatisticsInfo.ACTION_VALUE_VISIT).setWallpaperId("7");

        // The first throttled send goes out, ending "2_mood_7", and stores a send time above 0
        // under the info's param value.
        BIStatisticsImpl.sendData(app, info, true);
        assertTrue(Screens.waitFor(() -> received("GET /?BI_PARAMS=") == 1));
        assertTrue(lines("GET /?BI_PARAMS=").get(0).endsWith("2_mood_7"));
        assertTrue(Screens.waitFor(() -> (Long) SharePrefUtil.getStaticValue(app, info.getParamValue(), 0L) > 0));

        // A second throttled send with the same values is dropped, while the unthrottled one for
        // wallpaper 8 goes out, making two requests.
        BIStatisticsImpl.sendData(app, info, true);
        BIStatisticsImpl.sendData(app, info.setWallpaperId("8"), false);
        assertTrue(Screens.waitFor(() -> received("GET /?BI_PARAMS=") == 2));
        // The pause gives any late third request time to arrive before the count is checked again.
        Thread.sleep(200);
        assertEquals(2, received("GET /?BI_PARAMS="));
        assertTrue(lines("GET /?BI_PARAMS=").get(1).endsWith("2_mood_8"));
    }

    @Test
    public void uploadSendsRecordsMarksThemUploadedAndSyncsConfig() throws Exception {
        visit();
        // One visit triggers both the config sync and at least one data upload.
        assertTrue(Screens.waitFor(() -> received("POST /stats/sysncfg") == 1));
        assertTrue(received("POST /stats/uploadData?vno=5&c=2&d=") > 0);
        // After the sync, the SDK's config holds the server's count limit of 500 and version 2.
        assertTrue(Screens.waitFor(() -> ConfigManagerBase.getInstance().getConfig().getCountLimit() == 500));
        assertEquals(2, ConfigManagerBase.getInstance().getConfig().getVersion());
        // Records sent in the upload are marked with has_uploaded "1".
        assertTrue(Screens.waitFor(() -> "1".equals(newest("session", "has_uploaded", null))));
    }

    @Test
    public void crashIsRecordedAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeException boom = new RuntimeException("boom");
        // The handler is called directly on the test thread, and the throwable reaches the earlier
        // handler before the call returns.
        handler.uncaughtException(Thread.currentThread(), boom);
        // The last element is checked because the static list may still hold throwables from
        // earlier tests.
        assertSame(boom, handedOn.get(handedOn.size() - 1));
        // Once the report row exists, its hash identifies this throwable.
        assertTrue(Screens.waitFor(() -> newest("error_report", "repeat", null) != null));
        String hash = newest("error_report", "short_hash_code", null);
        assertTrue(newest("error_report", "message", null).contains("java.lang.RuntimeException: boom"));

        // The same throwable again bumps repeat to "2" on the row with the same hash.
        handler.uncaughtException(Thread.currentThread(), boom);
        assertTrue(Screens.waitFor(() -> "2".equals(newest("error_report", "repeat", "short_hash_code = ?", hash))));
    }
}
