/*
 * Builds downloaded and liked wallpapers straight into the app's content provider tables and
 * folders, then opens "my wallpapers" from the home header. download and like each write one row,
 * and download also writes a real JPEG file. cell forces a layout so that the grid rows exist
 * before a cell is clicked. Edit mode is driven by long clicks, the back key and the delete
 * dialog. The result is checked against the local row count and the files left on disk. The last
 * test instead makes a download through the detail screen and checks that the list shows it.
 */
package gn.oversea.onlinewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.RealTabHost;
import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.bussiness.table.LikeTable;
import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.view.DetailChange;
import gn.oversea.onlinewallpaper.view.DownloadState;

/**
 * "My wallpapers", opened from the home screen's header: downloaded and liked wallpapers, their
 * detail screens, and deleting downloads in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MyWallpapersTest {
    @Rule
    public final Screens.Online online = new Screens.Online();

    /** Downloads go to folders that the storage manager keeps from test to test: each test here starts and ends with them empty. */
    @Before
    @After
    public void clearDownloadFolders() {
        // The folder is created first because listFiles returns null for a folder that does not
        // exist, and the loop would then throw.
        for (String path : new String[]{DeviceStorageManager.getInstance().getSourcePath(),
                DeviceStorageManager.getInstance().getMoodcardPath(), DeviceStorageManager.getInstance().getLocalPath()}) {
            new File(path).mkdirs();
            for (File file : new File(path).listFiles()) {
                file.delete();
            }
        }
    }

    /** A screen-sized JPEG in the folder the detail screen copies downloads to, with its local row. */
    private File download(int wallpaperId) throws Exception {
        File dir = new File(DeviceStorageManager.getInstance().getMoodcardPath());
        dir.mkdirs();
        File file = new File(dir, wallpaperId + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is the size of the screen as WallpaperHelper reports it, and it is
            // compressed as JPEG at quality 90.
            Bitmap.createBitmap(WallpaperHelper.getScreenInfo().screenWidth, WallpaperHelper.getScreenInfo().screenHeight,
                    Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The row stores the file's absolute path. The edit-mode test compares the surviving
        // cell's LocalInfo.path against the files.
        ContentValues values = new ContentValues();
        values.put("path", file.getAbsolutePath());
        values.put("wallpaper_id", wallpaperId);
        Screens.app().getContentResolver().insert(LocalTable.getInstance().contentUri, values);
        return file;
    }

    private void like(int wallpaperId) {
        ContentValues values = new ContentValues();
        values.put("wallpaper_id", wallpaperId);
        // Both the thumbnail and the source point at the same image on the test server, so the
        // liked cell can load it.
        values.put("url_thumb", online.server.baseUrl() + "/img/blue.png");
        values.put("url_source", online.server.baseUrl() + "/img/blue.png");
        values.put("attr_type", 2);
        values.put("down_date", "2015-03-21 10:00:00");
        Screens.app().getContentResolver().insert(LikeTable.getInstance().contentUri, values);
    }

    private static int localRows() {
        // The try block closes the cursor once its rows are counted.
        try (Cursor c = Screens.app().getContentResolver().query(LocalTable.getInstance().contentUri, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** Opens the home screen and taps the logo in its header. */
    private static LogoActivity openMyWallpapers() {
        Screens.home().findViewById(R.id.header_logo).performClick();
        return (LogoActivity) Screens.follow(LogoActivity.class);
    }

    /** The n-th cell (0-based) of a list of rows of three. */
    private static View cell(ListView list, int n) {
        // A ListView makes no child views until it is measured and laid out, so each call lays it
        // out at a fixed 480 by 800 before indexing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        int[] ids = {R.id.element_1, R.id.element_2, R.id.element_3};
        // The adapter counts rows, not wallpapers. Cell n is in row n / 3 at element n % 3: for n
        // = 4 that is row 1, element_2.
        return list.getChildAt(n / 3).findViewById(ids[n % 3]);
    }

    @Test
    public void listsDownloadedAndLikedWallpapersAndOpensTheirDetail() throws Exception {
        download(101);
        like(103);
        LogoActivity mine = openMyWallpapers();
        ListView local = mine.findViewById(R.id.local_layer);
        assertTrue(Screens.waitFor(() -> local.getAdapter().getCount() == 1));
        cell(local, 0).performClick();
        Screens.idle();
        Intent detail = Screens.nextStarted();
        assertEquals(LocalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The result is handed back to the list screen as if the user pressed back on the detail
        // screen, so the next tab can be tested on the same activity.
        shadowOf(mine).receiveResult(detail, Activity.RESULT_CANCELED, null); // back from the detail

        // state_right switches the screen to the liked list.
        mine.findViewById(R.id.state_right).performClick();
        ListView liked = mine.findViewById(R.id.like_layer);
        assertTrue(Screens.waitFor(() -> liked.getAdapter().getCount() == 1));
        cell(liked, 0).performClick();
        Screens.idle();
        assertEquals(MitoDetailActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void editModeDeletesTheSelectedDownloads() throws Exception {
        File[] files = {download(101), download(102), download(103)};
        LogoActivity mine = openMyWallpapers();
        ListView local = mine.findViewById(R.id.local_layer);
        // Three downloads fill a single row of three cells, so the adapter count is 1, not 3.
        assertTrue(Screens.waitFor(() -> local.getAdapter().getCount() == 1));

        // A long click enters edit mode: the delete control appears and the pressed cell is masked
        // as selected.
        cell(local, 0).performLongClick();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, cell(local, 0).findViewById(R.id.masking).getVisibility());
        // back leaves edit mode and clears the selection
        mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, mine.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, cell(local, 0).findViewById(R.id.masking).getVisibility());

        // The long click selects cell 0 and the plain click adds cell 1, so two of the three
        // downloads are marked for deletion.
        cell(local, 0).performLongClick();
        cell(local, 1).performClick();
        mine.findViewById(R.id.delete).performClick();
        Screens.idle();
        // Deletion waits for the confirmation dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.delYes).performClick();
        // After the two deletions, one local row is left and it shows unselected. The row's second
        // cell is no longer shown because only one wallpaper is left.
        assertTrue(Screens.waitFor(() -> localRows() == 1
                && cell(local, 0).findViewById(R.id.masking).getVisibility() == View.GONE
                && local.getChildAt(0).findViewById(R.id.element_2).getVisibility() != View.VISIBLE));
        assertEquals(View.GONE, mine.findViewById(R.id.delete).getVisibility());
        String left = ((LocalInfo) cell(local, 0).getTag()).path;
        // Exactly the file behind the remaining cell still exists. The other two were deleted
        // along with their rows.
        for (File file : files) {
            assertEquals(file.getPath().equals(left), file.exists());
        }
    }

    @Test
    public void aWallpaperDownloadedInTheAppShowsWithoutTheEmptyBox() throws Exception {
        // This test uses no file from download(). The wallpaper comes from the detail screen,
        // whose SET state marks the download as finished.
        DetailJobsTest.mountStorageAndMedia(Screens.app());
        MitoDetailActivity detail = DetailJobsTest.openFromMitoTab();
        DetailChange change = detail.findViewById(R.id.change);
        Thread.sleep(600); // the screen drops taps closer than 500 ms
        change.performClick();
        Screens.completeDownloads();
        assertTrue(Screens.waitFor(() -> change.getState() == DownloadState.SET));

        ListView local = openMyWallpapers().findViewById(R.id.local_layer);
        assertTrue(Screens.waitFor(() -> local.getAdapter().getCount() == 1));
        // The loading and empty-content view next to the list is hidden once the downloaded
        // wallpaper is listed.
        assertEquals(View.GONE, ((View) local.getParent()).findViewById(R.id.loading_and_nocontent).getVisibility());
    }
}
