package gn.oversea.onlinewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.view.MotionEvent;
import android.view.View;

import gn.oversea.onlinewallpaper.bussiness.download.DownloadHandler;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;
import gn.oversea.onlinewallpaper.ui.home.WallpaperActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test helper: runs the app's screens as Android would under Robolectric (activities from the
 * intents the app starts), lets the main looper and the stand-in server work, and writes screenshots.
 */
public final class Screens {

    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A test's @Rule: the stand-in server runs and the device is on Wi-Fi during each test. */
    public static final class Online extends ExternalResource {
        public StandInServer server;

        @Override
        protected void before() {
            // Android creates the manifest's content provider as the app's process starts (WallpaperApp.getProvider
            // relies on it); Robolectric would create it only on first use through a ContentResolver.
            Robolectric.setupContentProvider(WallpaperProvider.class);
            server = StandInServer.start();
            network(true);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Puts the device on a connected Wi-Fi network (Robolectric's default network has no type name), or off line. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (on) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                    true, NetworkInfo.State.CONNECTED);
            // getTypeName() returns this field, and newInstance sets only the type number.
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        // A null info means no active network, which is how off line is shown.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Mounts an external volume with room on it, as on a phone. */
    public static void mountStorage() {
        File external = Environment.getExternalStorageDirectory();
        external.mkdirs();
        shadowOf(app().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("external",
                external, "external", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        // 50000 of the 100000 blocks are both free and available, so the volume reads as half
        // empty.
        ShadowStatFs.registerStats(external, 100000, 50000, 50000);
    }

    /** The intent the launcher sends. */
    public static Intent launcherIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Creates, starts, resumes and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            // The intent must name an explicit component; launcherIntent() and the intents the app
            // starts provide one.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen, its first-visit guide dismissed ("got it"). */
    public static Activity home() {
        Activity home = open(new Intent(app(), WallpaperActivity.class));
        home.findViewById(R.id.btGotIt).performClick();
        return home;
    }

    /** Opens the activity the app just started, which must be of that class. */
    public static Activity follow(Class<? extends Activity> expected) {
        Intent intent = waitForStart();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass, on the main looper's clock and for the threads that answer it. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(25);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets background threads and the stand-in answer, running the main looper, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        // At most 200 rounds, which is 10 s on the looper clock and about 5 s of real sleep. On
        // timeout this returns false rather than failing, so callers decide.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(25);
        }
        return false;
    }

    /** Waits for the app to start an activity, and returns its intent. */
    public static Intent waitForStart() {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent, since nextStarted() removes it from the queue
        // as it returns it. On timeout this stays null.
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Plays DownloadManager: fetches each request not yet done into its destination, completes it and tells the app. */
    public static void completeDownloads() throws IOException {
        DownloadManager dm = app().getSystemService(DownloadManager.class);
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                DownloadManager.Request request = shadowOf(dm).getRequest(id);
                // Finished requests are skipped, so calling this again neither fetches again nor
                // tells the app twice.
                if (shadowOf(request).getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                    continue;
                }
                long size;
                try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream();
                     FileOutputStream out = new FileOutputStream(shadowOf(request).getDestination().getPath())) {
                    size = in.transferTo(out);
                }
                // Sizes and status are set before the app is told, so a query made on either
                // notice sees the complete row.
                shadowOf(request).setTotalSize(size);
                shadowOf(request).setBytesSoFar(size);
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
                // The app learns of progress through this URI and of completion through the
                // broadcast, so both are sent.
                app().getContentResolver().notifyChange(DownloadHandler.CONTENT_URI, null);
                app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
        }
    }

    /** A finger drag from (x0, y0) to (x1, y1) in the given number of moves, one every step ms, released at the end. */
    public static void drag(View view, float x0, float y0, float x1, float y1, int moves, long step) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= moves; i++) {
            t += step;
            // The moves are spread evenly: with moves = 4 from x0 = 0 to x1 = 100, x goes 25, 50,
            // 75, 100. With moves = 0 only DOWN and UP are sent, and nothing is divided.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves,
                    y0 + (y1 - y0) * i / moves, 0));
            // Handlers the view posts on a move run before the next move, as between real frames.
            idle();
        }
        t += step;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** Writes what the activity's window shows to target/{name}.png. */
    public static File screenshot(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        // A window that has never been laid out has zero size, and createBitmap rejects that. It
        // is laid out here at the display's size.
        if (w == 0 || h == 0) {
            w = activity.getResources().getDisplayMetrics().widthPixels;
            h = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If target is missing, the write fails and
        // the test fails with it.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
