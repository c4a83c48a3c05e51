/*
 * Drives the wallpaper detail screens end to end under Robolectric, with the Screens.Online rule's
 * server supplying the data. Each test reaches a detail activity the way a user does, by tapping
 * the first tile of a home tab or of the mine screen. It then performs one job: info panel, guide,
 * download and set, like, local set, album and crop, or share. The outcome is checked through the
 * app's content providers, the DownloadManager and WallpaperManager shadows, toasts, or the
 * requests the server logged. setUp mounts storage and installs MediaRows before any screen opens,
 * and tearDown empties its static list. The helpers chain: tabList fills and scrolls a tab,
 * openFirstTile taps a tile and waits for the picture, and tap spaces clicks past the screen's
 * debounce.
 */
package gn.oversea.onlinewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gn.oversea.onlinewallpaper.RealTabHost;
import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadHandler;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.bussiness.table.LikeTable;
import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.ui.album.AlbumActivity;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.view.DetailChange;
import gn.oversea.onlinewallpaper.view.DownloadState;

/**
 * The detail screen's jobs, opened as a home tile opens it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class DetailJobsTest {
    // Runs the server for each test; received() searches the request lines it logged.
    @Rule
    public final Screens.Online online = new Screens.Online();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before any activity opens, so the app finds storage mounted and its MediaStore
        // queries answered by MediaRows.
        mountStorageAndMedia(app);
    }

    /** A mounted external volume with room on it and the host's MediaStore, as on a phone. */
    static void mountStorageAndMedia(Application app) {
        Screens.mountStorage();
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Registers MediaRows under MediaStore.AUTHORITY, so the app's resolver calls on media
        // URIs reach it.
        Robolectric.buildContentProvider(MediaRows.class).create(media);
    }

    /** The host's MediaStore, as far as the app uses it: it takes picture rows, lists the pictures in PICTURES and scans files. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static, so a test can add paths before the provider is queried; it is shared across
         * instances and tests until tearDown clears it.
         */
        static final java.util.List<String> PICTURES = new java.util.ArrayList<>();
        /**
         * Insert counter; a new provider is built in each setUp, so ids start again at 1 in every
         * test.
         */
        private int rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert returns uri with the next id appended, e.g. the first gives .../1 and
            // the second .../2; the values are not kept, so a later query never lists them.
            return ContentUris.withAppendedId(uri, ++rows);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // One row per path in PICTURES, in the order added; an empty list gives an empty
            // cursor.
            for (String path : PICTURES) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // Only DATA (the path) and BUCKET_DISPLAY_NAME (always "Camera") are filled;
                    // any other requested column is null, so every picture falls in one Camera
                    // bucket.
                    row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? path
                            : MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(projection[i]) ? "Camera" : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // the scan of a file handed to the camera: the file keeps its own address
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types, deletions or updates are served: these answer null and 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        // PICTURES is static, so without this a picture added by cameraPicture would still be
        // listed in the next test's album.
        MediaRows.PICTURES.clear();
    }

    /** Taps the first tile under root and opens the detail screen the app starts, once its picture shows. */
    static <T extends Activity> T openFirstTile(View root, Class<T> type) {
        // The tap is made only once element_1 exists and carries a tag, i.e. once the tile is
        // bound to its wallpaper.
        assertTrue(Screens.waitFor(() -> root.findViewById(R.id.element_1) != null && root.findViewById(R.id.element_1).getTag() != null));
        root.findViewById(R.id.element_1).performClick();
        // Screens.follow opens the activity the click started; the cast gives the caller the
        // concrete detail class.
        T activity = type.cast(Screens.follow(type));
        View editor = activity.findViewById(R.id.editor_layer);
        // The detail screen is returned only after its editor layer has a loaded bitmap as
        // background, so later taps act on a shown picture.
        assertTrue(Screens.waitFor(() -> editor.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) editor.getBackground()).getBitmap() != null));
        return activity;
    }

    /** The first wallpaper of a home tab's list (the mito tab's is 104), scrolled to and opened as a user does. */
    static <T extends Activity> T openFromTab(int tab, int listId, Class<T> type) {
        return openFirstTile(tabList(tab, listId), type);
    }

    static ListView tabList(int tab, int listId) {
        TabHost tabs = Screens.home().findViewById(R.id.tabhost);
        // Clicks the tab's indicator by index as a user would; the tests use 0 for the picture
        // (mood) list, 1 for info and 2 for mito.
        tabs.getTabWidget().getChildTabViewAt(tab).performClick();
        ListView list = tabs.findViewById(listId);
        // Waits until the adapter holds at least one item besides header and footer rows, i.e. the
        // list's data has arrived from the server.
        assertTrue(Screens.waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        // Selects the first data row, position getHeaderViewsCount() (e.g. 1 with one header), so
        // its tile is laid out and can be found.
        list.setSelection(list.getHeaderViewsCount());
        return list;
    }

    static MitoDetailActivity openFromMitoTab() {
        // The mito list's first wallpaper is the one the tests check as id 104.
        return openFromTab(2, R.id.mito_page, MitoDetailActivity.class);
    }

    private void tap(Activity activity, int id) throws InterruptedException {
        tap(activity, activity.findViewById(id));
    }

    private void tap(Activity activity, View view) throws InterruptedException {
        Thread.sleep(600); // the screen drops taps closer than 500 ms (by the wall clock)
        view.performClick();
        // Runs the main looper after the click so its effects are done before the caller asserts.
        Screens.idle();
    }

    private int rows(Uri uri, int wallpaperId) {
        // Counts the rows of one wallpaper in any table with a wallpaper_id column; the id is
        // bound as a string argument.
        try (Cursor c = app.getContentResolver().query(uri, null, "wallpaper_id = ?", new String[]{"" + wallpaperId}, null)) {
            return c.getCount();
        }
    }

    private boolean received(String path) {
        // A substring match, so a query parameter such as islike=1 can be found as well as an
        // endpoint path.
        return online.server.received().stream().anyMatch(r -> r.contains(path));
    }

    @Test
    public void opensAWallpaperWithItsPictureAndInformation() throws Exception {
        MitoDetailActivity activity = openFromMitoTab();
        tap(activity, R.id.wallpaperInfo);
        assertTrue(Screens.waitFor(() -> activity.findViewById(R.id.wallpaper_info_mask).getVisibility() == View.VISIBLE));
        // The uploader and download count come from the server's data for wallpaper 104.
        assertEquals("Studio B", ((TextView) activity.findViewById(R.id.uploadByValue)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.downloadsValue)).getText().toString());
        // Checks only that the size text contains the digit 2, not its full format.
        assertTrue(((TextView) activity.findViewById(R.id.sizeValue)).getText().toString().contains("2"));
    }

    @Test
    public void theMoodAndInfoTabsOpenTheirWallpapersInTheirOwnDetailScreensWithTheirGuidesOnce() throws Exception {
        // The returned activity is the first opening, whose text layer is checked next.
        Activity mood = assertGuideShowsOnce(0, R.id.picture_page, EmotionDetailActivity.class);
        // The wallpaper's own text shows without its Delete mark while it is not being edited.
        assertEquals(View.GONE, mood.findViewById(R.id.del).getVisibility());
        assertGuideShowsOnce(1, R.id.info_page, InfoDetailActivity.class);
    }

    private Activity assertGuideShowsOnce(int tab, int listId, Class<? extends Activity> type) {
        Activity detail = openFromTab(tab, listId, type);
        // The first opening of this detail class shows its guide; Got it hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.guide).getVisibility());
        detail.findViewById(R.id.btDetailGotIt).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.guide).getVisibility());
        // A fresh opening of the same tile starts with the guide hidden, so the dismissal is
        // remembered beyond the activity.
        assertEquals(View.GONE, openFromTab(tab, listId, type).findViewById(R.id.guide).getVisibility());
        return detail;
    }

    @Test
    public void downloadsThenSetsTheWallpaper() throws Exception {
        MitoDetailActivity activity = openFromMitoTab();
        DetailChange change = activity.findViewById(R.id.change);
        tap(activity, R.id.change);
        assertEquals(DownloadState.DOWNLOADING, change.getState());
        // The server answers an error before the size is known: the failure shows and a tap retries.
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        long failed;
        // Takes the id of the first queued download from an unfiltered query; the retry's id is
        // later taken as this plus one.
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            c.moveToFirst();
            failed = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        // A total size of -1 with FAILED models an error reply before the size is known; the
        // shadow request is changed in place, and notifyChange on DownloadHandler.CONTENT_URI
        // makes the app re-read it.
        shadowOf(shadowOf(dm).getRequest(failed)).setTotalSize(-1);
        shadowOf(shadowOf(dm).getRequest(failed)).setStatus(DownloadManager.STATUS_FAILED);
        app.getContentResolver().notifyChange(DownloadHandler.CONTENT_URI, null);
        assertTrue(Screens.waitFor(() -> change.getState() == DownloadState.DOWNLOAD));
        // The failure shows as the downloaded_failed toast, and the state falls back to DOWNLOAD
        // so a tap retries.
        assertEquals(app.getString(R.string.downloaded_failed), ShadowToast.getTextOfLatestToast());
        shadowOf(shadowOf(dm).getRequest(failed)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        tap(activity, R.id.change);
        assertEquals(DownloadState.DOWNLOADING, change.getState());
        // The retry waits a while for the network: it is still under way, and its end is taken.
        shadowOf(shadowOf(dm).getRequest(failed + 1)).setTotalSize(1000);
        shadowOf(shadowOf(dm).getRequest(failed + 1)).setStatus(DownloadManager.STATUS_PAUSED);
        app.getContentResolver().notifyChange(DownloadHandler.CONTENT_URI, null);
        Screens.idle();
        assertEquals(DownloadState.DOWNLOADING, change.getState());
        // Screens.completeDownloads ends the queued downloads; the state then reaches SET.
        Screens.completeDownloads();
        assertTrue(Screens.waitFor(() -> change.getState() == DownloadState.SET));
        // The download is recorded in LocalTable for wallpaper 104, with a path to a file that
        // exists.
        try (Cursor c = app.getContentResolver().query(LocalTable.getInstance().contentUri, new String[]{"path"},
                "wallpaper_id = 104", null, null)) {
            assertTrue(c.moveToFirst() && new File(c.getString(0)).exists());
        }
        // The server is also told of the download through /wallpaper/addDown.
        assertTrue(Screens.waitFor(() -> received("/wallpaper/addDown")));

        // In the SET state a tap sets the wallpaper and the screen finishes.
        tap(activity, R.id.change);
        WallpaperManager wm = WallpaperManager.getInstance(app);
        // Polled, as the system wallpaper bitmap appears in the WallpaperManager shadow after the
        // tap returns.
        assertTrue(Screens.waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoNetworkTheDetailAndTheDownloadShowTheNoNetworkMessage() throws Exception {
        ListView list = tabList(2, R.id.mito_page);
        // Data loads while online; only then is the network cut, so the list has a bound tile to
        // tap.
        assertTrue(Screens.waitFor(() -> list.findViewById(R.id.element_1) != null && list.findViewById(R.id.element_1).getTag() != null));
        Screens.network(false);
        File samples = new File(DeviceStorageManager.getInstance().getSamplePath());
        samples.mkdirs();
        for (File sample : samples.listFiles()) {
            sample.delete(); // a first visit: no picture kept from an earlier test
        }
        list.findViewById(R.id.element_1).performClick();
        MitoDetailActivity activity = (MitoDetailActivity) Screens.follow(MitoDetailActivity.class);
        // Opening the detail offline shows the no_network toast while it loads its picture.
        assertTrue(Screens.waitFor(() -> app.getString(R.string.no_network).equals(ShadowToast.getTextOfLatestToast())));
        // Cleared so the next check sees only the toast from the download tap.
        ShadowToast.reset();
        tap(activity, R.id.change);
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Offline, the download tap leaves the state at DOWNLOAD rather than starting a download.
        assertEquals(DownloadState.DOWNLOAD, ((DetailChange) activity.findViewById(R.id.change)).getState());
    }

    @Test
    public void likeStoresTheWallpaperAndTappingAgainRemovesIt() throws Exception {
        MitoDetailActivity activity = openFromMitoTab();
        tap(activity, R.id.like);
        // A like writes one LikeTable row for 104 and posts addLike with islike=1.
        assertTrue(Screens.waitFor(() -> rows(LikeTable.getInstance().contentUri, 104) == 1));
        assertTrue(Screens.waitFor(() -> received("/wallpaper/addLike") && received("islike=1")));
        // Finished and idled so the reopened screen reads the stored like afresh.
        activity.finish();
        Screens.idle();
        MitoDetailActivity reopened = openFromMitoTab();
        android.widget.ImageView icon = reopened.findViewById(R.id.like).findViewById(R.id.image);
        // The reopened screen shows the liked icon, checked by the drawable's resource id.
        assertEquals(R.drawable.liked, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(reopened, R.id.like);
        // A second tap removes the row and posts islike=0.
        assertTrue(Screens.waitFor(() -> rows(LikeTable.getInstance().contentUri, 104) == 0));
        assertTrue(Screens.waitFor(() -> received("islike=0")));
    }

    @Test
    public void aLocalWallpaperOpensInLocalDetailAndIsSet() throws Exception {
        // a screen-sized picture in the app's wallpaper folder, as the mine screen imports them
        File file = new File(DeviceStorageManager.getInstance().getLocalPath(), "local.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Width and height come from WallpaperHelper.getScreenInfo, so the file matches the
            // screen's shape.
            Bitmap.createBitmap(WallpaperHelper.getScreenInfo().screenWidth, WallpaperHelper.getScreenInfo().screenHeight,
                    Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity home = Screens.home();
        // The header logo starts the mine screen, which is opened from the intent it started.
        home.findViewById(R.id.header_logo).performClick();
        Activity mine = Screens.open(Screens.waitForStart());
        LocalDetailActivity activity = openFirstTile(mine.findViewById(R.id.local_layer), LocalDetailActivity.class);
        // Local wallpapers show no like button.
        assertEquals(View.GONE, activity.findViewById(R.id.like).getVisibility());
        tap(activity, R.id.change);
        // Checked without waiting: a local picture is set within the tap's own idle, with no
        // download step.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void picksAPictureFromAnAlbumCropsItAndSetsIt() throws Exception {
        // A 600x900 red camera picture, listed by MediaRows before the album opens.
        cameraPicture(600, 900);
        EmotionDetailActivity detail = openFromTab(0, R.id.picture_page, EmotionDetailActivity.class);
        // The open wallpaper's id, used to find its saved row.
        int id = ((gn.oversea.onlinewallpaper.model.item.WallpaperInfo) detail.itemInfo).wp_id;

        // the crop screen saves the framed part, and the detail screen shows it
        Intent toCrop = cropFromAlbum(detail);
        Activity crop = Screens.open(toCrop);
        crop.findViewById(R.id.save).performClick();
        assertTrue(Screens.waitFor(crop::isFinishing));
        // The crop screen's result intent is handed to the detail through its shadow, as the
        // album's was.
        shadowOf(detail).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Bitmap shown = ((BitmapDrawable) detail.findViewById(R.id.editor_layer).getBackground()).getBitmap();
        // A red centre shows that the picture on screen is the cropped photo, not the wallpaper.
        assertTrue(red(shown));
        // the framed part has the screen's shape
        gn.oversea.onlinewallpaper.util.ScreenInfo screen = gn.oversea.onlinewallpaper.util.WallpaperHelper.getScreenInfo();
        // The shown bitmap's height/width must match the screen's within 0.02; e.g. a 720x1280
        // screen gives 1.778, while the 600x900 source is 1.5.
        assertEquals((float) screen.screenHeight / screen.screenWidth, (float) shown.getHeight() / shown.getWidth(), 0.02f);
        DetailChange change = detail.findViewById(R.id.change);
        // An edited picture puts the change button in the SAVE state.
        assertEquals(DownloadState.SAVE, change.getState());

        // saving keeps the edited picture among the downloads; then it is set
        tap(detail, R.id.change);
        // The first tap saves: the state becomes SET and LocalTable gains one row for the id; the
        // second tap sets it.
        assertEquals(DownloadState.SET, change.getState());
        assertEquals(1, rows(LocalTable.getInstance().contentUri, id));
        tap(detail, R.id.change);
        WallpaperManager wm = WallpaperManager.getInstance(app);
        assertTrue(Screens.waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
        Bitmap set = shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper set is the red cropped picture.
        assertTrue(red(set));
    }

    @Test
    public void cropsAScreenSizedPictureWhoseFrameIsTheWholePicture() throws Exception {
        EmotionDetailActivity detail = openFromTab(0, R.id.picture_page, EmotionDetailActivity.class);
        gn.oversea.onlinewallpaper.util.ScreenInfo screen = WallpaperHelper.getScreenInfo();
        // Exactly the screen's size, so the crop frame covers the whole picture.
        cameraPicture(screen.screenWidth, screen.screenHeight);
        Intent toCrop = cropFromAlbum(detail);
        Activity crop = Screens.open(toCrop);
        crop.findViewById(R.id.save).performClick();
        assertTrue(Screens.waitFor(crop::isFinishing));
        // the picture that the crop screen shows until it closes is still whole
        assertFalse(((BitmapDrawable) ((android.widget.ImageView) crop.findViewById(R.id.image)).getDrawable())
                .getBitmap().isRecycled());
        shadowOf(detail).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(red(((BitmapDrawable) detail.findViewById(R.id.editor_layer).getBackground()).getBitmap()));
    }

    /** A red picture of the given size in the camera folder, listed by the host's MediaStore. */
    private static void cameraPicture(int width, int height) throws Exception {
        // Under the external storage root in DCIM/Camera; the folders are made first.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/red.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap red = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            red.eraseColor(android.graphics.Color.RED);
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Listed only after the file is written, so any album query finds a file that exists.
        MediaRows.PICTURES.add(picture.getPath());
    }

    @Test
    public void aPhotoTakenFromTheAlbumIsCroppedAfterTheAlbumWasRebuiltMeanwhile() throws Exception {
        EmotionDetailActivity detail = openFromTab(0, R.id.picture_page, EmotionDetailActivity.class);
        Intent toAlbum = albumIntent(detail);
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup();
        ((android.widget.GridView) album.get().findViewById(R.id.photo_grid)).performItemClick(null, 0, 0);
        Intent camera = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        // the system reclaims the album while the camera is in front, and builds it again for the camera's answer
        Bundle state = new Bundle();
        // Saves state, then pauses, stops and destroys the album; the rebuilt one gets that state,
        // so the camera's output path must survive in it.
        album.saveInstanceState(state).pause().stop().destroy();
        album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup(state);
        // The camera's EXTRA_OUTPUT file Uri; a 60x90 JPEG written there is the taken photo.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // RESULT_OK with null data, so the album can only use the output path it kept.
        shadowOf(album.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(album.get().isFinishing());
        shadowOf(detail).receiveResult(toAlbum, Activity.RESULT_OK, shadowOf(album.get()).getResultIntent());
        // The detail answers the album's result by starting CropActivity.
        assertEquals(CropActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The arc menu's picture item starts the album by the intent returned. */
    private Intent albumIntent(BaseDetailActivity detail) throws InterruptedException {
        tap(detail, R.id.settingsButton);
        // Gives the arc menu 600 ms to unfold before its picture item is tapped.
        Screens.settle(600);
        tap(detail, detail.paperButton);
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The album's first picture, chosen, starts the crop screen by the intent returned. */
    private Intent cropFromAlbum(BaseDetailActivity detail) throws InterruptedException {
        Intent toAlbum = albumIntent(detail);
        Activity album = Screens.open(toAlbum);
        android.widget.GridView grid = album.findViewById(R.id.photo_grid);
        // Position 1 is the first listed picture, since position 0 is the camera entry; e.g.
        // red.jpg from cameraPicture.
        grid.performItemClick(null, 1, 1);
        assertTrue(album.isFinishing());
        // The album's result intent, delivered by hand, makes the detail start the crop screen.
        shadowOf(detail).receiveResult(toAlbum, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        return shadowOf(detail).getNextStartedActivity();
    }

    private static boolean red(Bitmap bitmap) {
        // Only the centre pixel is read: red above 200 and green below 60, loose enough for JPEG's
        // colour loss.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return android.graphics.Color.red(pixel) > 200 && android.graphics.Color.green(pixel) < 60;
    }

    /** The first view under root whose tag is the share tool for the given component. */
    private static View toolItem(View root, android.content.ComponentName cmp) {
        // Depth-first, a view before its children; it matches when the tag is an AppInfo whose
        // componentName equals cmp, and null is returned when none does.
        if (root.getTag() instanceof gn.oversea.onlinewallpaper.view.adapter.AppInfo
                && cmp.equals(((gn.oversea.onlinewallpaper.view.adapter.AppInfo) root.getTag()).componentName)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = toolItem(group.getChildAt(i), cmp);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shareSavesImageAndStartsIntent() throws Exception {
        // A chat app that takes shared pictures is installed.
        android.content.ComponentName chat = new android.content.ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, filter);

        MitoDetailActivity activity = openFromMitoTab();
        tap(activity, R.id.share);
        // The dialog shown on share is accepted through its agree button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        // The wallpaper is saved for the templates, then the templates show above the share tools.
        File local = new File(gn.oversea.onlinewallpaper.view.SharePageView.LOCAL_IMAGE_DIR, "sharelocalimg.png");
        View tools = activity.findViewById(R.id.share_mask);
        View templates = activity.findViewById(R.id.share_template_mask);
        // Waits for the saved image and for both the tools and the templates panels to be visible
        // together.
        assertTrue(Screens.waitFor(() -> local.exists() && tools.getVisibility() == View.VISIBLE && templates.getVisibility() == View.VISIBLE));
        // Then waits until no dialog is left showing.
        assertTrue(Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        // A swipe chooses the second template (share_view2, on a background of #FFE082).
        View pages = activity.findViewById(R.id.picture_scroller);
        long t = android.os.SystemClock.uptimeMillis();
        // Swipe geometry: down at x = 0.8w, six moves 50 ms apart, each 0.1w further left, ending
        // at 0.2w, then up at x/4 = 0.2w, a leftward swipe of 60% of the width.
        float y = pages.getHeight() / 2f, x = pages.getWidth() * 0.8f;
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 50, android.view.MotionEvent.ACTION_MOVE, x - i * x / 8, y, 0));
        }
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x / 4, y, 0));
        // Advances the main looper 50 ms at a time for 1 s, calling computeScroll each step so the
        // scroller settles on the next page.
        for (int i = 0; i < 20; i++) { // the frames of the settling scroll
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            pages.computeScroll();
        }
        View item = toolItem(activity.findViewById(R.id.share_main_ui), chat);
        assertNotNull(item);
        item.performClick();
        File shared = new File(DeviceStorageManager.getInstance().getSourcePath() + "share.jpg");
        // Waits for share.jpg under the source path and for the app to start an activity.
        assertTrue(Screens.waitFor(() -> shared.exists() && shadowOf(app).peekNextStartedActivity() != null));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(chat, sent.getComponent());
        // The intent goes straight to the chat component with share.jpg's file Uri.
        assertEquals(Uri.fromFile(shared), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap image = android.graphics.BitmapFactory.decodeFile(shared.getPath());
        // A pixel 2 px inside the bottom-right corner must match the template background within
        // 16: blue near 0x82 and green near 0xE0, from #FFE082.
        int corner = image.getPixel(image.getWidth() - 2, image.getHeight() - 2);
        assertTrue(Integer.toHexString(corner), Math.abs(android.graphics.Color.blue(corner) - 0x82) < 16
                && Math.abs(android.graphics.Color.green(corner) - 0xE0) < 16);
    }
}
