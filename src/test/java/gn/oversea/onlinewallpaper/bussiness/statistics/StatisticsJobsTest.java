package gn.oversea.onlinewallpaper.bussiness.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.os.Looper;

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
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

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
            if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
            }
            super.onCreate();
        }
    }

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // A Wi-Fi network as a device reports it (the host's default network has no type name).
        Screens.network(true);
        await(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private List<String> lines(String prefix) {
        List<String> lines = new ArrayList<String>();
        for (String line : server.received()) {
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
        Cursor c = DatabaseHelper.getInstance().query(table, null, where, args, null, null, "_id DESC");
        try {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        } finally {
            c.close();
        }
    }

    /** A visit of an app screen: BaseActivity hands its resume and pause on to StatisticsProxy. */
    private static void visit() {
        Robolectric.buildActivity(AboutWallpaper.class).setup().pause();
    }

    @Test
    public void resumeAndPauseRecordSessionAndActivityVisit() throws Exception {
        visit();
        // The pause closes the visit: its duration in seconds, at least 1.
        await(() -> {
            String duration = newest("activity", "duration", "name = ?", "AboutWallpaper");
            return duration != null && Integer.parseInt(duration) >= 1;
        });
        String session = newest("session", "session_id", null);
        assertEquals(session, newest("activity", "session_id", "name = ?", "AboutWallpaper"));
    }

    @Test
    public void inHouseEventReachesServerAndIsStoredAsSdkEvent() throws Exception {
        InnerStatisticsInfo.Home home = new InnerStatisticsInfo().new Home();
        home.type = InnerStatisticsInfo.Home.TYPE_MITO;
        home.action = InnerStatisticsInfo.Home.ACTION_HOME;
        home.clickPos = InnerStatisticsInfo.Home.POS_MITO;
        StatisticsProxy.getInstance().sendData(app, home);

        await(() -> received("GET /amigopaperstatistics/Home?imei=") == 1);
        String hit = lines("GET /amigopaperstatistics/").get(0);
        assertTrue(hit, hit.contains("&targetType=2&actionType=1&") && hit.contains("clickPos=mito"));
        await(() -> "Home_1".equals(newest("app_event", "event_label", "event_id = ?", "Home")));
        assertTrue(newest("app_event", "para_map", "event_id = ?", "Home").contains("\"clickPos\":\"mito\""));
    }

    @Test
    public void biEventIsSentOnceAnHourWhenThrottled() throws Exception {
        BIStatisticsInfo info = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        info.cleadAllData();
        info.setModular(BIStatisticsInfo.MODULAR_MOOD);
        info.setAction(BIStatisticsInfo.ACTION_VALUE_VISIT).setWallpaperId("7");

        BIStatisticsImpl.sendData(app, info, true);
        await(() -> received("GET /?BI_PARAMS=") == 1);
        assertTrue(lines("GET /?BI_PARAMS=").get(0).endsWith("2_mood_7"));
        await(() -> (Long) SharePrefUtil.getStaticValue(app, info.getParamValue(), 0L) > 0);

        BIStatisticsImpl.sendData(app, info, true);
        BIStatisticsImpl.sendData(app, info.setWallpaperId("8"), false);
        await(() -> received("GET /?BI_PARAMS=") == 2);
        Thread.sleep(200);
        assertEquals(2, received("GET /?BI_PARAMS="));
        assertTrue(lines("GET /?BI_PARAMS=").get(1).endsWith("2_mood_8"));
    }

    @Test
    public void uploadSendsRecordsMarksThemUploadedAndSyncsConfig() throws Exception {
        visit();
        await(() -> received("POST /stats/sysncfg") == 1);
        assertTrue(received("POST /stats/uploadData?vno=5&c=2&d=") > 0);
        await(() -> ConfigManagerBase.getInstance().getConfig().getCountLimit() == 500);
        assertEquals(2, ConfigManagerBase.getInstance().getConfig().getVersion());
        await(() -> "1".equals(newest("session", "has_uploaded", null)));
    }

    @Test
    public void crashIsRecordedAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeException boom = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, handedOn.get(handedOn.size() - 1));
        await(() -> newest("error_report", "repeat", null) != null);
        String hash = newest("error_report", "short_hash_code", null);

        handler.uncaughtException(Thread.currentThread(), boom);
        await(() -> "2".equals(newest("error_report", "repeat", "short_hash_code = ?", hash)));
    }
}
