/*
 * Exercises the app's content provider through ContentResolver. It first does plain insert, query,
 * update and delete on the like table's URI. It then uses the key-based writers: the provider's
 * upsertAllByString and the beans' saveDataToDB, read back by the models' loadFromDB. Each keyed
 * write runs twice and one row is expected, which shows that rows with the same key are replaced
 * rather than added. Robolectric's shadow resolver records notified URIs, which separates the
 * notifying URI from the no-notify one.
 */
package gn.oversea.onlinewallpaper.bussiness.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bean.FbItemBean;
import gn.oversea.onlinewallpaper.bean.FeedbackBean;
import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.model.FeedbackListModel;
import gn.oversea.onlinewallpaper.model.LocalWallpaperSet;
import gn.oversea.onlinewallpaper.model.item.FeedbackInfo;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperProviderTest {
    private final WallpaperApp app = (WallpaperApp) RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Counts rows matching the selection. The varargs become the selection arguments, so
     * count(uri, null) passes a null selection and an empty argument array.
     */
    private int count(Uri uri, String selection, String... args) {
        Cursor cursor = resolver.query(uri, null, selection, args, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void rowsAreInsertedQueriedUpdatedAndDeletedThroughContentUris() {
        Uri like = Uri.parse("content://gn.oversea.onlinewallpaper/like");
        ContentValues values = new ContentValues();
        values.put("wallpaper_id", 101);
        values.put("author", "Studio A");
        // Only wallpaper_id and author are given, yet the insert still returns a row URI.
        assertNotNull(resolver.insert(like, values));

        Cursor cursor = resolver.query(like, null, "wallpaper_id=?", new String[]{"101"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Studio A", cursor.getString(cursor.getColumnIndex("author")));
        // down_date was never put in the values, so a non-null value shows that the table's column
        // default filled it.
        assertNotNull("down_date has its default", cursor.getString(cursor.getColumnIndex("down_date")));
        cursor.close();

        values.put("author", "Studio B");
        // The values still hold wallpaper_id 101 next to the new author. The update must report
        // exactly one changed row.
        assertEquals(1, resolver.update(like, values, "wallpaper_id=?", new String[]{"101"}));
        assertEquals(1, count(like, "author=?", "Studio B"));
        assertTrue(shadowOf(resolver).getNotifiedUris().size() > 0);

        assertEquals(1, resolver.delete(like, "wallpaper_id=?", new String[]{"101"}));
        assertEquals(0, count(like, null));
    }

    @Test
    public void upsertHelpersReplaceRowsWithTheSameKeyAndLoadersReadThem() throws Exception {
        // The host creates the provider on first use; Android creates it at start.
        count(LocalTable.getInstance().contentUri, null);
        // Clears anything recorded earlier, so the later check covers only the two upserts.
        shadowOf(resolver).getNotifiedUris().clear();
        // LocalFragment's import of pictures found on the storage, keyed by path, run twice.
        File picture = File.createTempFile("wallpaper", ".jpg");
        ArrayList<ContentValues> rows = new ArrayList<>();
        ContentValues local = new ContentValues();
        local.put("path", picture.getAbsolutePath());
        local.put("down_date", "2015-03-23 08:00:00");
        rows.add(local);
        app.getProvider().upsertAllByString(LocalTable.getInstance().contentUriNoNotify, rows, "path");
        // The same ContentValues object is changed and the list is upserted again. Keyed by path,
        // this replaces the row, so the loader later sees the second date.
        local.put("down_date", "2015-03-24 08:00:00");
        app.getProvider().upsertAllByString(LocalTable.getInstance().contentUriNoNotify, rows, "path");
        assertFalse("the no-notify uri tells no observer", shadowOf(resolver).getNotifiedUris().size() > 0);

        LocalWallpaperSet localSet = new LocalWallpaperSet();
        // A result of 1 shows the two upserts left a single row.
        assertEquals(1, localSet.loadFromDB(app));
        LocalInfo info = (LocalInfo) localSet.getSets().get(0).getDataSet().get(0);
        assertEquals("2015-03-24 08:00:00", info.down_date);

        // A feedback the user wrote is stored by title; the server's list then fills in its id and reply.
        FbItemBean mine = new FbItemBean();
        mine.setTitle("Nice app");
        mine.setSubmitTime(1000L);
        mine.saveDataToDB(app);
        // Saved twice under one title; this must not give two rows.
        mine.saveDataToDB(app);
        FeedbackBean fromServer = JsonUtil.fromJson("{\"success\":true,\"msg\":\"\",\"data\":[{\"id\":7,\"title\":\"Nice app\","
                + "\"content\":\"Thanks\",\"update_time\":\"2015-03-24\",\"is_updated\":1,\"submit_time\":1000}]}", FeedbackBean.class);
        // The server's entry has the same title and submit time 1000, plus id 7 and content
        // Thanks. Saving it twice must fill in the existing row.
        fromServer.saveDataToDB(app);
        fromServer.saveDataToDB(app);

        FeedbackListModel feedback = new FeedbackListModel();
        // One row after four saves: the user's entry and the server's entry ended up as the same
        // row.
        assertEquals(1, feedback.loadFromDB(app));
        FeedbackInfo row = (FeedbackInfo) feedback.getDataSet().get(0);
        assertEquals(7, row.id);
        assertEquals("Thanks", row.content);
    }
}
