/*
 * Robolectric tests that drive the More, Upgrade and Feedback screens, plus the home screen's
 * third tab, against the server run by the Screens.Online rule. They check the views, started
 * intents, download requests and server request lines that result. Before each test, setUp gives
 * the telephony shadow a fixed device id. The received helper counts server lines by prefix.
 * openMore builds MoreActivity and registers it as the top task, and installedVersion rewrites the
 * app's package info so the upgrade check sees an older or the current version. Asserts on results
 * that arrive later poll through Screens.waitFor.
 */
package gn.oversea.onlinewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gn.oversea.onlinewallpaper.RealTabHost;
import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadHandler;
import gn.oversea.onlinewallpaper.ui.home.WallpaperActivity;
import gn.oversea.onlinewallpaper.util.CacheUtils;
import gn.oversea.onlinewallpaper.view.UpgradeButton;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The More jobs: more, about, clear cache, upgrade, feedback, through the stand-in server; and the mito tab's pull-down refresh event. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MoreScreensTest {
    // The feedback test sends this id as the imei parameter, so the server ties the earlier
    // message to the same device the app reports.
    private static final String IMEI = "356938035643809";
    // Each test gets online.server from this rule, and its baseUrl() and received() lines are what
    // the asserts compare against.
    @Rule
    public final Screens.Online online = new Screens.Online();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with this device id; the last test replaces it with another before
        // launching the app.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    // Matches on the start of each line, so the method is part of the prefix: lines "GET
    // /wallpaper/submitfeedback?…" and "POST /wallpaper/submitfeedback…" count 1 each under their
    // own prefixes.
    private int received(String prefix) {
        int n = 0;
        for (String line : online.server.received()) {
            if (line.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void moreOpensAboutAndClearsTheCache() throws Exception {
        // 4096 bytes in the internal cache plus 1 << 20 bytes in the loader's disk cache give the
        // expected total of 1052672 bytes, which Formatter.formatFileSize turns into the text on
        // screen.
        File cached = new File(app.getCacheDir(), "cached.jpg");
        Files.write(cached.toPath(), new byte[4096]);
        // As on a phone, the image loader starts with storage mounted and granted: its disk cache is external.
        Screens.mountStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Destroying the loader first lets init build a fresh one whose disk cache follows the
        // storage state just set, instead of keeping the earlier one.
        ImageLoader.getInstance().destroy();
        ImageLoaderManager.getInstance().init(app);
        // The file is put in whatever directory the loader's disk cache reports, so clearing must
        // reach that directory as well as the app's cache dir.
        File image = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "image");
        Files.write(image.toPath(), new byte[1 << 20]);
        MoreActivity activity = openMore();
        TextView size = activity.findViewById(R.id.cache_size);
        assertEquals(Formatter.formatFileSize(app, 4096 + (1 << 20)), size.getText().toString());

        activity.findViewById(R.id.about).performClick();
        assertEquals(AboutWallpaper.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clear cache first asks for confirmation; the dialog is the latest one shown after the
        // main looper is idle.
        activity.findViewById(R.id.cleancache).performClick();
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing is deleted before the user confirms.
        assertTrue(cached.exists());
        dialog.findViewById(R.id.buttonYes).performClick();
        // After Yes, both files must go, and the label must match a fresh
        // CacheUtils.getTotalCacheSize, not just the old value minus the files.
        assertTrue(Screens.waitFor(() -> !cached.exists() && !image.exists() && size.getText().toString().equals(CacheUtils.getTotalCacheSize(app))));
    }

    /** The More screen, with the host's task list showing it on top. */
    private MoreActivity openMore() {
        // setup() runs the activity through create, start and resume.
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        // The ActivityManager shadow now lists this screen as the running top task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
        return activity;
    }

    private void installedVersion(String name, int code) throws Exception {
        // Editing the package info in place means the app's next lookup of its own version sees
        // these values.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = name;
        info.setLongVersionCode(code);
    }

    @Test
    public void upgradeCheckOpensTheUpgradeScreenWhichDownloadsTheApk() throws Exception {
        Screens.mountStorage();
        // With code 2 the check ends in the lastet_version toast; with code 1 below, it opens
        // UpgradeActivity instead.
        installedVersion("1.1.0", 2);
        MoreActivity more = openMore();
        more.findViewById(R.id.upgrade).performClick();
        assertTrue(Screens.waitFor(() -> app.getString(R.string.lastet_version).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

        installedVersion("1.0.0", 1);
        more.findViewById(R.id.upgrade).performClick();
        Intent[] started = new Intent[1];
        // A lambda cannot assign a local, so the one-element array carries the started intent out
        // of the poll.
        assertTrue(Screens.waitFor(() -> (started[0] = shadowOf(more).getNextStartedActivity()) != null));
        assertEquals(UpgradeActivity.class.getName(), started[0].getComponent().getClassName());

        // Building from the started intent gives the upgrade screen the extras the More screen put
        // in it.
        ActivityController<UpgradeActivity> screen = Robolectric.buildActivity(UpgradeActivity.class, started[0]).setup();
        UpgradeActivity upgrade = screen.get();
        UpgradeButton button = upgrade.findViewById(R.id.upgrade);
        TextView label = button.findViewById(R.id.text);
        assertEquals(app.getString(R.string.upgrade), label.getText().toString());
        button.performClick();
        // The click queues a download at once, and the label changes to "0%" before any bytes
        // arrive.
        assertEquals("0%", label.getText().toString());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The screen's downloadId is the key to the queued request in the DownloadManager shadow.
        DownloadManager.Request request = shadowOf(dm).getRequest(upgrade.downloadId);
        assertTrue(shadowOf(request).getUri().toString().startsWith(online.server.baseUrl() + "/apk/"));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/upgrade/MoodCard.apk"));

        File apk = new File(shadowOf(request).getDestination().getPath());
        Screens.completeDownloads();
        // Once the downloads complete, the label becomes the install text, and a second click
        // installs instead of downloading.
        assertTrue(Screens.waitFor(() -> app.getString(R.string.install).equals(label.getText().toString())));
        // Cleared so that the next started activity can only be the install intent.
        shadowOf(app).clearNextStartedActivities();
        button.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the file the download was written to.
        assertEquals(apk.getPath(), install.getData().getPath());
        // Leaving the screen ends its watch on the download.
        screen.pause().stop().destroy();
        // No content observer may stay registered on the download URI after destroy.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(DownloadHandler.CONTENT_URI).isEmpty());
    }

    @Test
    public void feedbackListsTheDevicesEntriesAndSubmitsNewOnes() throws Exception {
        // An earlier message of this device, held by the server.
        try (InputStream in = new URL(online.server.baseUrl() + "/wallpaper/submitfeedback?imei=" + IMEI
                + "&title=" + URLEncoder.encode("Earlier message", "UTF-8")).openStream()) {
            // Reading the whole body makes sure the server has handled the submit before the
            // screen asks for the list.
            in.readAllBytes();
        }
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.content);
        // The list holds just the earlier message, and the empty view is hidden.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());

        EditText edit = activity.findViewById(R.id.edit_text);
        // Text of only spaces counts as empty: the screen shows the toast and adds no row.
        edit.setText("   ");
        activity.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.feedback_submit_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());

        edit.setText("Nice wallpapers");
        activity.findViewById(R.id.submit).performClick();
        // The new entry shows in the list at once, without waiting for the server.
        assertEquals(2, list.getAdapter().getCount());
        // Two submits in all, the earlier one sent as a GET and the new one by either method, and
        // no more.
        assertTrue(Screens.waitFor(() -> received("GET /wallpaper/submitfeedback") + received("POST /wallpaper/submitfeedback") == 2));
        assertTrue(online.server.received().stream().anyMatch(l -> l.contains("submitfeedback") && l.contains("Nice")));
    }

    @Test
    public void pullingTheMitoTabDownReportsAMitoRefresh() {
        // Child 2 of the tab widget is the mito tab.
        TabHost tabs = Screens.home().findViewById(R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        ListView mito = tabs.findViewById(R.id.mito_page);
        // Polls until the list has rows beyond its header and footer views, so the drag lands on
        // content.
        assertTrue(Screens.waitFor(() -> mito.getCount() > mito.getHeaderViewsCount() + mito.getFooterViewsCount()));
        Screens.drag(mito, 100, 300, 100, 500, 10, 100); // from the first album's row, below the banner
        // Exactly one pull-down refresh report, and it names mito as the position.
        assertTrue(Screens.waitFor(() -> received("GET /amigopaperstatistics/pulldownrefresh?") == 1));
        assertTrue(online.server.received().stream().anyMatch(l -> l.startsWith("GET /amigopaperstatistics/pulldownrefresh?")
                && l.contains("&clickPos=mito&")));
    }

    @Test
    public void theStartFetchesAnsweredEarlierFeedbackWhichMarksTheHeaderAndShowsItsAnswer() throws Exception {
        // A device with earlier feedback in the stand-in's data, one of them answered; no upgrade to mark.
        installedVersion("1.1.0", 2);
        // Replaces the id from setUp, so the start fetches this device's feedback instead.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643800");
        Screens.open(Screens.launcherIntent());
        // The home screen's new_icon is visible after launch, though the installed version leaves
        // no upgrade to show.
        assertEquals(View.VISIBLE, Screens.follow(WallpaperActivity.class).findViewById(R.id.new_icon).getVisibility());
        ListView list = Robolectric.buildActivity(FeedbackActivity.class).setup().get().findViewById(R.id.content);
        // Entry 0's content view holds the answer text.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 2));
        TextView answer = list.getAdapter().getView(0, null, list).findViewById(R.id.content);
        assertEquals("Thank you: new city wallpapers come every week.", answer.getText().toString());
    }
}
