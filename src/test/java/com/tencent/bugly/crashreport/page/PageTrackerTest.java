package com.tencent.bugly.crashreport.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.tencent.bugly.a.al;
import com.tencent.bugly.crashreport.CrashReport;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * instrumentedPackages gives this class a sandbox of its own: the tracker is a process-wide
 * singleton that starts once, so in a sandbox shared with tests of the whole app it would already
 * run over another test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.tencent.bugly.crashreport.page")
public class PageTrackerTest {

    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    @Test
    public void movingBetweenActivitiesRecordsPagesAndASession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's part: the launched activity is already the top of the app's task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, FirstActivity.class);
        // The shadow ActivityManager reports this list as the app's running tasks.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false);
        al store = al.a(app);

        // After pause() the first page is awaited with status 1.
        Robolectric.buildActivity(FirstActivity.class).setup().pause();
        awaitPage(store, FirstActivity.class, 1);
        // Back after more than the 30 s session timeout: a new session begins.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        Robolectric.buildActivity(SecondActivity.class).setup();
        awaitPage(store, SecondActivity.class, 2);

        // Row 0 is the session that ended at the 31 s gap; it holds only FirstActivity.
        SessionInfo session = readSessions(app).get(0);
        assertEquals(1, session.cause);
        assertEquals(1, session.pages.size());
        assertEquals(FirstActivity.class.getName(), session.pages.get(0).pageName);
        assertEquals(1, session.pages.get(0).status);
        List<PageInfo> pages = store.e();
        assertEquals(1, pages.size());
        // The new page links back to the ended session through preId, but belongs to a different
        // session id.
        assertEquals(session.id, pages.get(0).preId);
        assertNotEquals(session.id, pages.get(0).sessionId);
    }

    /** The tracker's worker thread writes the store: waits up to 10 s for the page with the status. */
    private static void awaitPage(al store, Class<?> activity, int status) throws InterruptedException {
        // 500 tries of 20 ms give the 10 s limit. On timeout it returns without failing, and the
        // assertions that follow report the failure.
        for (int i = 0; i < 500 && store.a(activity.getName(), null, status) == null; i++) {
            Thread.sleep(20);
        }
    }

    private static List<SessionInfo> readSessions(Context context) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath("bugly_page.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Each session is stored as a marshalled Parcel; ordering by _id reads them back in
        // insertion order.
        Cursor cursor = db.rawQuery("SELECT data FROM session ORDER BY _id", null);
        List<SessionInfo> sessions = new java.util.ArrayList<>();
        while (cursor.moveToNext()) {
            Parcel parcel = Parcel.obtain();
            byte[] data = cursor.getBlob(0);
            parcel.unmarshall(data, 0, data.length);
            // The position has to be rewound before reading, because unmarshall leaves it at the
            // end of the data.
            parcel.setDataPosition(0);
            sessions.add(SessionInfo.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        }
        cursor.close();
        db.close();
        return sessions;
    }
}
