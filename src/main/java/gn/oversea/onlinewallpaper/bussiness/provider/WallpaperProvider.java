/*
 * Exposes the wallpaper database to content resolvers under the authority
 * gn.oversea.onlinewallpaper, where a URI's single path segment is a table name. Each operation
 * maps the URI through uriMatcher to a code and through tableNames to a table, then runs SQL on
 * the database owned by WallpaperDatabaseHelper. Inserts, updates and deletes send a change
 * notification unless the URI's notify parameter suppresses it. Alongside the ContentProvider
 * methods, batch helpers insert or upsert many rows in one transaction. The provider registers
 * itself with WallpaperApp when it is created.
 */
package gn.oversea.onlinewallpaper.bussiness.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.bussiness.table.AlbumTable;
import gn.oversea.onlinewallpaper.bussiness.table.BannerTable;
import gn.oversea.onlinewallpaper.bussiness.table.CategoryTable;
import gn.oversea.onlinewallpaper.bussiness.table.TelneTiaTable;
import gn.oversea.onlinewallpaper.bussiness.table.EssayTable;
import gn.oversea.onlinewallpaper.bussiness.table.FeedbackTable;
import gn.oversea.onlinewallpaper.bussiness.table.FontTable;
import gn.oversea.onlinewallpaper.bussiness.table.InfoWallpaperLikeTable;
import gn.oversea.onlinewallpaper.bussiness.table.LikeTable;
import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.bussiness.table.MinitabTable;
import gn.oversea.onlinewallpaper.bussiness.table.MissInfoTable;
import gn.oversea.onlinewallpaper.bussiness.table.PackTable;
import gn.oversea.onlinewallpaper.bussiness.table.ServerTelneTiaTable;
import gn.oversea.onlinewallpaper.bussiness.table.SignTable;
import gn.oversea.onlinewallpaper.bussiness.table.UpgradeTable;
import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperProvider extends ContentProvider {

    private static final String LOG_TAG = "WallpaperProvider";
    /**
     * Query parameter read by notifyChange2; any value other than "true" suppresses the
     * notification.
     */
    private static final String NOTIFY_PARAM = "notify";
    private WallpaperDatabaseHelper databaseHelper;

    /**
     * These codes only link uriMatcher to tableNames, and their names do not choose behavior. Each
     * code reaches whichever table the two static blocks pair it with; for example, CODE_HISTORY
     * maps to MinitabTable.
     */
    private static final int CODE_UNKNOWN = 0x0000;
    private static final int CODE_CATEGORY = 0X0002;
    private static final int CODE_HISTORY = 0X0003;
    private static final int CODE_WALLPAPER_LIKE_INFO = 0X0004;
    private static final int CODE_WALLPAPER = 0X0005;
    private static final int CODE_FONT = 0X0006;
    private static final int CODE_DOWNLOAD = 0X0007;
    private static final int CODE_BANNER = 0X0008;
    private static final int CODE_COLLECT = 0X0009;
    private static final int CODE_WALLPAPER_INFO = 0X000a;
    private static final int CODE_USER_WALLPAPER = 0X000b;
    private static final int CODE_RECOMMEND = 0X000c;
    private static final int CODE_UPGRADE = 0X000d;
    private static final int CODE_ESSAY = 0X000e;
    private static final int CODE_CLOUD_FONT = 0X000f;
    private static final int CODE_KEY_SERVER_FONT = 0X0010;
    private static final int CODE_WALLPAPER_LIKE = 0X0011;
    private static final int CODE_MISS_INFO = 0X0012;

    /**
     * A URI that matches no pattern yields NO_MATCH, which has no entry in tableNames, so the
     * table name looks up as null.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each pattern is a bare table name, so only a URI whose whole path is that one name
        // matches; an extra path segment such as an id does not.
        uriMatcher.addURI("gn.oversea.onlinewallpaper", CategoryTable.getInstance().tableName, CODE_CATEGORY);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", MinitabTable.getInstance().tableName, CODE_HISTORY);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", PackTable.getInstance().tableName, CODE_WALLPAPER_LIKE_INFO);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", WallpaperTable.getInstance().tableName, CODE_WALLPAPER);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", FontTable.getInstance().tableName, CODE_FONT);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", LocalTable.getInstance().tableName, CODE_DOWNLOAD);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", BannerTable.getInstance().tableName, CODE_BANNER);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", AlbumTable.getInstance().tableName, CODE_COLLECT);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", LikeTable.getInstance().tableName, CODE_WALLPAPER_INFO);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", FeedbackTable.getInstance().tableName, CODE_USER_WALLPAPER);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", SignTable.getInstance().tableName, CODE_RECOMMEND);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", UpgradeTable.getInstance().tableName, CODE_UPGRADE);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", EssayTable.getInstance().tableName, CODE_ESSAY);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", TelneTiaTable.getInstance().tableName, CODE_CLOUD_FONT);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", ServerTelneTiaTable.getInstance().tableName, CODE_KEY_SERVER_FONT);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", InfoWallpaperLikeTable.getInstance().tableName, CODE_WALLPAPER_LIKE);
        uriMatcher.addURI("gn.oversea.onlinewallpaper", MissInfoTable.getInstance().tableName, CODE_MISS_INFO);
    }

    /**
     * Must hold the same codes as uriMatcher; a code registered there but missing here resolves to
     * a null table.
     */
    private static HashMap<Integer, String> tableNames = new HashMap<>();

    static {
        tableNames.put(CODE_CATEGORY, CategoryTable.getInstance().tableName);
        tableNames.put(CODE_HISTORY, MinitabTable.getInstance().tableName);
        tableNames.put(CODE_WALLPAPER_LIKE_INFO, PackTable.getInstance().tableName);
        tableNames.put(CODE_WALLPAPER, WallpaperTable.getInstance().tableName);
        tableNames.put(CODE_FONT, FontTable.getInstance().tableName);
        tableNames.put(CODE_DOWNLOAD, LocalTable.getInstance().tableName);
        tableNames.put(CODE_BANNER, BannerTable.getInstance().tableName);
        tableNames.put(CODE_COLLECT, AlbumTable.getInstance().tableName);
        tableNames.put(CODE_WALLPAPER_INFO, LikeTable.getInstance().tableName);
        tableNames.put(CODE_USER_WALLPAPER, FeedbackTable.getInstance().tableName);
        tableNames.put(CODE_RECOMMEND, SignTable.getInstance().tableName);
        tableNames.put(CODE_UPGRADE, UpgradeTable.getInstance().tableName);
        tableNames.put(CODE_ESSAY, EssayTable.getInstance().tableName);
        tableNames.put(CODE_CLOUD_FONT, TelneTiaTable.getInstance().tableName);
        tableNames.put(CODE_KEY_SERVER_FONT, ServerTelneTiaTable.getInstance().tableName);
        tableNames.put(CODE_WALLPAPER_LIKE, InfoWallpaperLikeTable.getInstance().tableName);
        tableNames.put(CODE_MISS_INFO, MissInfoTable.getInstance().tableName);
    }

    private void notifyChange2(Uri tagUri) {
        // Notifies observers of the full URI, query included, when notify is absent or exactly
        // "true". The comparison is case-sensitive, so both notify=false and notify=TRUE return
        // early.
        String param = tagUri.getQueryParameter(NOTIFY_PARAM);
        if (!(param == null || "true".equals(param))) {
            return;
        }
        getContext().getContentResolver().notifyChange(tagUri, null);
    }

    public void updateOrInsert(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Tries an update first and inserts the same values only when no row matched. Both calls
        // go through this provider's own methods, so a miss notifies twice: once from the zero-row
        // update and once from the insert. The two statements do not share a transaction.
        int rowcount = update(uri, values, selection, selectionArgs);
        Logger.d(LOG_TAG, "count = " + rowcount);
        if (rowcount <= 0)
            insert(uri, values);
    }

    public void insertAll(Uri uri, ArrayList<ContentValues> datas) {
        // Inserts all rows inside one transaction, committed by setTransactionSuccessful before
        // endTransaction, and notifies observers once afterwards. SQLiteDatabase.insert reports a
        // failed row as -1 instead of throwing, so such a row is skipped and the others still
        // commit.
        int cate = uriMatcher.match(uri);
        String tableName = tableNames.get(cate);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        for (ContentValues data : datas) {
            db.insert(tableName, null, data);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        notifyChange2(uri);
    }

    public void upsertAll(Uri uri, ArrayList<ContentValues> datas, String idName) {
        // For each row, updates where idName equals the row's integer id and inserts the row when
        // nothing matched, all in one transaction. For example, a row with id 42 binds "42", while
        // a row without idName binds the text "null", matches nothing and is inserted. Unlike
        // insertAll, this sends no change notification.
        int cate = uriMatcher.match(uri);
        String tableName = tableNames.get(cate);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        for (ContentValues data : datas) {
            int count = db.update(tableName, data, idName + "=?", new String[]{data.getAsInteger(idName) + ""});
            if (count <= 0) {
                db.insert(tableName, null, data);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void upsertAllByString(Uri uri, ArrayList<ContentValues> datas, String idName) {
        // Works like upsertAll but binds the id as returned by getAsString, for keys stored as
        // text.
        int cate = uriMatcher.match(uri);
        String tableName = tableNames.get(cate);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        for (ContentValues data : datas) {
            int count = db.update(tableName, data, idName + "=?", new String[]{data.getAsString(idName)});
            if (count <= 0) {
                db.insert(tableName, null, data);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows removed; a null selection removes every row. Observers are
        // notified even when the count is 0.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int cate = uriMatcher.match(uri);
        String tableName = tableNames.get(cate);
        int cnt = db.delete(tableName, selection, selectionArgs);
        notifyChange2(uri);
        return cnt;
    }

    @Override
    public String getType(Uri uri) {
        // The only method here that rejects an unmatched URI; every known table reports the same
        // directory MIME type.
        int cate = uriMatcher.match(uri);
        String tableName = tableNames.get(cate);
        Logger.d(LOG_TAG, "getType uri: " + uri + ";tableName: " + tableName);
        if (tableName == null) {
            throw new IllegalArgumentException("Unknown URL");
        } else {
            return "vnd.android.cursor.dir/wallpaper";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the given URI with the new row id appended, or null when SQLite reports -1. Only
        // a successful insert notifies, and it notifies the URI passed in rather than the one
        // returned.
        int cate = uriMatcher.match(uri);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String tableName = tableNames.get(cate);
        long id = db.insert(tableName, null, values);
        Uri u = null;
        if (id != -1) {
            u = ContentUris.withAppendedId(uri, id);
            notifyChange2(uri);
        }
        return u;
    }

    @Override
    public boolean onCreate() {
        Logger.d(LOG_TAG, "onCreate");
        // Assigned before the database is opened below, because opening can run migrations that
        // call back into delete, which reads this field.
        databaseHelper = new WallpaperDatabaseHelper(this, getContext());
        // The cast requires the application object to be a WallpaperApp; any other class throws
        // ClassCastException.
        WallpaperApp app = (WallpaperApp) getContext().getApplicationContext();
        app.setProvider(this);
        // Opens the database at startup, so any create, upgrade or downgrade work runs now instead
        // of on the first query.
        databaseHelper.getReadableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Builds a SELECT on the matched table with no grouping and no having clause; projection,
        // selection and sortOrder are passed through unchanged.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        int cate = uriMatcher.match(uri);
        builder.setTables(tableNames.get(cate));
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of changed rows and notifies whether or not any row changed;
        // updateOrInsert uses that count to decide whether to insert.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int cate = uriMatcher.match(uri);
        String tableName = tableNames.get(cate);
        int cnt = db.update(tableName, values, selection, selectionArgs);
        notifyChange2(uri);
        return cnt;
    }

}
