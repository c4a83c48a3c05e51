/*
 * Checks the cloud-font list screen against fonts fetched from the test server and stored through
 * TelneTiaLoader. fetchCloudFonts runs the same fetch as at start and must come first in each
 * test, because both tests read the first list row and expect the DejaVuMonoOblique font there.
 * One test follows a successful download frame by frame to catch the progress texts. It then
 * checks the stored status and the file size. The other points the font at a missing file and
 * checks that the button, the toast and the stored row all return to the downloadable state.
 */
package gn.oversea.onlinewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.NetDataModelProcess;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.model.TelneTiaLoader;
import gn.oversea.onlinewallpaper.view.TelneTiaDownloadButton;
import gn.oversea.onlinewallpaper.view.WallpaperAddState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The "more fonts" screen: a cloud font's preview comes from its downloaded sample file, and its
 * download button downloads the font through the SDK's engine, showing progress.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreFontActivityTest {
    @Rule
    public final Screens.Online online = new Screens.Online();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Storage is mounted before each test because both the sample and the font file are
        // written to files on it.
        Screens.mountStorage();
    }

    /**
     * A new loader is made on each call, so every read goes back to the stored rows. Null means
     * the loader found nothing under that name, which is why fetchCloudFonts checks for null
     * before reading the sample path.
     */
    private TelneTiaItemBean font(String name) {
        TelneTiaLoader loader = new TelneTiaLoader();
        loader.loadFontByName(app, name);
        return loader.getDataSet().isEmpty() ? null : (TelneTiaItemBean) loader.getDataSet().get(0);
    }

    /** The cloud font list fetched as at start, with each font's sample file. */
    private void fetchCloudFonts() throws InterruptedException {
        NetDataModelProcess.getInstance().initTelneTia(app);
        assertTrue(Screens.waitFor(() -> font("DejaVuMonoOblique") != null
                && new File(font("DejaVuMonoOblique").getFont_simple_file_path()).exists()));
    }

    @Test
    public void theDownloadButtonDownloadsTheFontShowingProgress() throws Exception {
        fetchCloudFonts();
        File sample = new File(font("DejaVuMonoOblique").getFont_simple_file_path());
        // A preview that is not there yet is fetched when its row is shown.
        sample.delete();

        // The activity is built only after the rows exist, so its list is filled with the fetched
        // font at index 0.
        MoreFontActivity activity = Robolectric.buildActivity(MoreFontActivity.class).setup().get();
        View row = ((android.widget.ListView) activity.findViewById(R.id.telneTiaListView)).getChildAt(0);
        TextView name = row.findViewById(R.id.fontName);
        assertEquals("DejaVuMonoOblique", name.getText().toString());
        // The preview typeface is made from the downloaded sample file.
        assertTrue(Screens.waitFor(() -> sample.exists() && sample.getName().equals(
                ((ShadowLegacyTypeface) Shadow.extract(name.getTypeface())).getFontDescription().getFamilyName())));

        TelneTiaDownloadButton button = row.findViewById(R.id.btDownload);
        // A font that is listed but not yet downloaded starts in CAN_DOWNLOAD.
        assertEquals(WallpaperAddState.CAN_DOWNLOAD, button.getState());
        button.performClick();
        // After the click, the main looper is run one task at a time and the button text is
        // recorded after each step. Only this stepping lets the passing texts such as "0%" be
        // seen; idling the looper all at once would show only the final state. When the looper has
        // nothing queued, the test sleeps 20 ms so that the download's background work can post
        // its next update. The 15 s deadline turns a stuck download into a failure.
        List<String> shown = new ArrayList<String>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (button.getState() != WallpaperAddState.CAN_ADD) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shown.add(button.getText().toString());
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
        assertTrue(shown.toString(), shown.contains("0%") && shown.contains("100%"));
        // The font file as the server serves it, kept as a path relative to the working directory,
        // is the reference for the byte count below.
        File served = new File("stubs/server/data/fonts/DejaVuMonoOblique.ttf");
        // The stored status becomes "1" only after the button reaches CAN_ADD, so the test waits
        // for it separately.
        assertTrue(Screens.waitFor(() -> "1".equals(font("DejaVuMonoOblique").getFont_status())));
        assertEquals(served.length(), new File(font("DejaVuMonoOblique").getFont_file_path()).length());
    }

    @Test
    public void aFailedDownloadOffersTheDownloadAgain() throws Exception {
        fetchCloudFonts();
        TelneTiaItemBean bean = font("DejaVuMonoOblique");
        // Only the file URL is changed, to a path under the server's font folder that the server
        // does not hold. Saving the row is needed because the activity reads fonts from storage,
        // not from this bean.
        bean.setFont_file_url(online.server.baseUrl() + "/fonts/Missing.ttf");
        bean.saveDataToDB(app);

        MoreFontActivity activity = Robolectric.buildActivity(MoreFontActivity.class).setup().get();
        View row = ((android.widget.ListView) activity.findViewById(R.id.telneTiaListView)).getChildAt(0);
        TelneTiaDownloadButton button = row.findViewById(R.id.btDownload);
        button.performClick();
        // The button switches to DOWNLOADING at once on the click, before the failed reply
        // arrives.
        assertEquals(WallpaperAddState.DOWNLOADING, button.getState());
        assertTrue(Screens.waitFor(() -> button.getState() == WallpaperAddState.CAN_DOWNLOAD));

        assertEquals(app.getString(R.string.downloaded_failed), ShadowToast.getTextOfLatestToast());
        // On failure the stored download id goes back to -1 and the status to "0", the values a
        // never-downloaded font has.
        assertTrue(Screens.waitFor(() -> font("DejaVuMonoOblique").getFont_download_id() == -1));
        assertEquals("0", font("DejaVuMonoOblique").getFont_status());
    }
}
