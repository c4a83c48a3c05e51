/*
 * Opens and versions the wallpaper.db SQLite database for WallpaperProvider. It builds the create
 * and drop statements from the table singletons in the table package. A fresh install runs
 * onCreate, which executes every create statement. An older file runs onUpgrade, which applies, in
 * ascending order, each migration step whose threshold the old version is at or below. A newer
 * file is dropped and rebuilt by onDowngrade. These three callbacks store the database they
 * receive in cachedDatabase, and getWritableDatabase returns that object, which lets
 * migrateToVersion6 delete rows through the provider while the helper is still opening the file.
 */
package gn.oversea.onlinewallpaper.bussiness.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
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
import gn.oversea.onlinewallpaper.bussiness.table.MissInfoTable;
import gn.oversea.onlinewallpaper.bussiness.table.PackTable;
import gn.oversea.onlinewallpaper.bussiness.table.ServerTelneTiaTable;
import gn.oversea.onlinewallpaper.bussiness.table.UpgradeTable;
import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;

import java.util.ArrayList;

class WallpaperDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wallpaper.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open of an existing file, so
     * each new version also needs another step at the end of the chain in onUpgrade.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * Set by onCreate, onUpgrade and onDowngrade to the database passed in. It stays null until
     * one of them runs in this process and is kept afterwards.
     */
    private SQLiteDatabase cachedDatabase = null;

    /**
     * Owning provider; the migrations use it for its Context and to delete rows through its URIs.
     */
    final WallpaperProvider provider;

    public WallpaperDatabaseHelper(WallpaperProvider provider, Context context) {
        // Passing null as the cursor factory makes SQLite use its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.provider = provider;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Inside onCreate, onUpgrade or onDowngrade, calling super.getWritableDatabase again would
        // throw IllegalStateException for a recursive open. Returning the cached object instead
        // lets code reached from those callbacks, such as WallpaperProvider.delete, work on the
        // database being opened. Once cached, the same object is returned for the rest of the
        // helper's life.
        if (this.cachedDatabase != null) {
            return this.cachedDatabase;
        } else {
            return super.getWritableDatabase();
        }
    }

    /**
     * 创建所有数据库表的语句
     */
    private ArrayList<String> createAllTablesSql() {
        // Collects fifteen create statements, one per table class, in a fixed order. onCreate,
        // onDowngrade and the version-1 upgrade path execute them as given, so dropAllTablesSql
        // must list the same tables for a rebuild to cover all of them.
        ArrayList<String> list = new ArrayList<String>();
        String categorySql = CategoryTable.getInstance().getCreateTableSql();
        String packSql = PackTable.getInstance().getCreateTableSql();
        String wallpaperSql = WallpaperTable.getInstance().getCreateTableSql();
        String fontSql = FontTable.getInstance().getCreateTableSql();
        String localSql = LocalTable.getInstance().getCreateTableSql();
        String bannerSql = BannerTable.getInstance().getCreateTableSql();
        String albumSql = AlbumTable.getInstance().getCreateTableSql();
        String likeSql = LikeTable.getInstance().getCreateTableSql();
        String feedbackSql = FeedbackTable.getInstance().getCreateTableSql();
        String upgradeSql = UpgradeTable.getInstance().getCreateTableSql();
        String essaySql = EssayTable.getInstance().getCreateTableSql();
        String telneTiaSql = TelneTiaTable.getInstance().getCreateTableSql();
        String serverTelneTia = ServerTelneTiaTable.getInstance().getCreateTableSql();
        String infoWallpaperLikeSql = InfoWallpaperLikeTable.getInstance()
                .getCreateTableSql();
        String missInfoSql = MissInfoTable.getInstance().getCreateTableSql();

        list.add(categorySql);
        list.add(packSql);
        list.add(wallpaperSql);
        list.add(fontSql);
        list.add(localSql);
        list.add(bannerSql);
        list.add(albumSql);
        list.add(likeSql);
        list.add(feedbackSql);
        list.add(upgradeSql);
        list.add(essaySql);
        list.add(telneTiaSql);
        list.add(serverTelneTia);
        list.add(infoWallpaperLikeSql);
        list.add(missInfoSql);

        return list;
    }

    /**
     * 删除所有数据库表的语句
     */
    private ArrayList<String> dropAllTablesSql() {
        // Lists the same fifteen tables in the same order as createAllTablesSql, so a
        // drop-then-create pass rebuilds exactly the set of tables it removed.
        ArrayList<String> list = new ArrayList<String>();
        String categoryDropSql = CategoryTable.getInstance().getDropTableSql();
        String packDropSql = PackTable.getInstance().getDropTableSql();
        String wallpaperDropSql = WallpaperTable.getInstance().getDropTableSql();
        String fontDropSql = FontTable.getInstance().getDropTableSql();
        String localDropSql = LocalTable.getInstance().getDropTableSql();
        String bannerDropSql = BannerTable.getInstance().getDropTableSql();
        String albumDropSql = AlbumTable.getInstance().getDropTableSql();
        String likeDropSql = LikeTable.getInstance().getDropTableSql();
        String feedbackDropSql = FeedbackTable.getInstance().getDropTableSql();
        String upgradeDropSql = UpgradeTable.getInstance().getDropTableSql();
        String essayDropSql = EssayTable.getInstance().getDropTableSql();
        String telneTiaDropSql = TelneTiaTable.getInstance().getDropTableSql();
        String serverCloudFontsDropSql = ServerTelneTiaTable.getInstance()
                .getDropTableSql();
        String infoWallpaperLikeDropSql = InfoWallpaperLikeTable.getInstance()
                .getDropTableSql();
        String missInfoDropSql = MissInfoTable.getInstance().getDropTableSql();

        list.add(categoryDropSql);
        list.add(packDropSql);
        list.add(wallpaperDropSql);
        list.add(fontDropSql);
        list.add(localDropSql);
        list.add(bannerDropSql);
        list.add(albumDropSql);
        list.add(likeDropSql);
        list.add(feedbackDropSql);
        list.add(upgradeDropSql);
        list.add(essayDropSql);
        list.add(telneTiaDropSql);
        list.add(serverCloudFontsDropSql);
        list.add(infoWallpaperLikeDropSql);
        list.add(missInfoDropSql);

        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.d("WallpaperProvider", "DatabaseHelper onCreate");
        // Cached before any statement runs, so a getWritableDatabase call made during creation
        // returns this database instead of reopening it.
        this.cachedDatabase = db;

        ArrayList<String> sqlList = createAllTablesSql();
        // SQLiteOpenHelper runs onCreate inside a transaction. An exception from any statement
        // therefore rolls back all of them and leaves the stored version unset, so the next open
        // tries again.
        for (String sql : sqlList) {
            db.execSQL(sql);
        }
    }

    /**
     * Recreates the wallpaper, banner, font and upgrade tables empty with their current schema. It
     * then runs the two LikeTable statements against the like table without dropping it.
     */
    private void migrateToVersion4(SQLiteDatabase db) {
        String wallpaperDropSql = WallpaperTable.getInstance().getDropTableSql();
        String wallpaperCreateSql = WallpaperTable.getInstance().getCreateTableSql();
        String bannerDropSql = BannerTable.getInstance().getDropTableSql();
        String bannerCreateSql = BannerTable.getInstance().getCreateTableSql();
        String fontDropSql = FontTable.getInstance().getDropTableSql();
        String fontCreateSql = FontTable.getInstance().getCreateTableSql();
        String upgradeDropSql = UpgradeTable.getInstance().getDropTableSql();
        String upgradeCreateSql = UpgradeTable.getInstance().getCreateTableSql();

        // The literal names checked here must equal the names the table classes use. On a mismatch
        // the drop is skipped and the create then runs against the existing table.
        if (tableExists(db, "wallpaper")) {
            db.execSQL(wallpaperDropSql);
        }
        db.execSQL(wallpaperCreateSql);

        if (tableExists(db, "banner")) {
            db.execSQL(bannerDropSql);
        }
        db.execSQL(bannerCreateSql);

        if (tableExists(db, "font")) {
            db.execSQL(fontDropSql);
        }
        db.execSQL(fontCreateSql);

        if (tableExists(db, "upgrade")) {
            db.execSQL(upgradeDropSql);
        }
        db.execSQL(upgradeCreateSql);
        db.execSQL(LikeTable.getInstance().getAddUploadTimeSql());
        db.execSQL(LikeTable.getInstance().getAddAuthorSql());

        // These preferences are written only after all the schema statements above have succeeded;
        // an exception from any of them leaves these keys unchanged.
        SharePrefUtil.saveValue(provider.getContext(), "last_update_time", 0L);
        SharePrefUtil.saveValue(provider.getContext(), "e_expire_time", "1");
        SharePrefUtil.saveValue(provider.getContext(), "m_expire_time", "1");
        SharePrefUtil.saveValue(provider.getContext(), "c_expire_time", "1");
    }

    /**
     * Creates each of the two tables only when it is missing, so on a database just built by
     * onCreate this step does nothing.
     */
    private void createEssayAndTelneTiaTables(SQLiteDatabase db) {
        String essaySql = EssayTable.getInstance().getCreateTableSql();
        String telneTiaSql = TelneTiaTable.getInstance().getCreateTableSql();
        if (!tableExists(db, "essay")) {
            db.execSQL(essaySql);
        }
        if (!tableExists(db, "telnetia")) {
            db.execSQL(telneTiaSql);
        }
    }

    /**
     * Counts the rows of sqlite_master whose type is table and whose name equals the trimmed
     * argument, which is bound as a query parameter. For example, "  essay " is looked up as
     * "essay" and yields true when that table exists. A null name returns false without a query,
     * and the cursor is closed on every path.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        if (null == tableName) {
            return false;
        }

        boolean isExist = false;
        Cursor cursor = null;
        int count = 0;

        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            // count(*) without grouping yields a single row, so this branch only guards against an
            // empty cursor.
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (count > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            // a failed lookup counts as a missing table
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return isExist;
    }

    /**
     * Only the table creation is conditional; telnetia_save_time is reset to 0 every time this
     * step runs.
     */
    private void migrateToVersion5(SQLiteDatabase db) {
        String fontCreateSql = ServerTelneTiaTable.getInstance().getCreateTableSql();
        if (!tableExists(db, "keyiservercloudfont")) {
            db.execSQL(fontCreateSql);
        }
        SharePrefUtil.saveValue(provider.getContext(), "telnetia_save_time", 0L);
    }

    /**
     * Adds the infowallpaperlike and miss_infos tables when they are absent, runs LikeTable's
     * add-forward-URL statement, and empties four content tables.
     */
    private void migrateToVersion6(SQLiteDatabase db) {
        String infoWallpaperLikeSql = InfoWallpaperLikeTable.getInstance().getCreateTableSql();
        if (!tableExists(db, "infowallpaperlike")) {
            db.execSQL(infoWallpaperLikeSql);
        }
        db.execSQL(LikeTable.getInstance().getAddForwardUrlSql());
        // These deletes go through WallpaperProvider.delete, which reaches this same database via
        // the cached object in getWritableDatabase. The provider's databaseHelper field is already
        // assigned, because its onCreate builds the helper before opening the database. A null
        // selection removes every row. Whether observers hear of it depends on how notifyChange2
        // reads the notify parameter of each contentUriNoNotify URI.
        provider.delete(CategoryTable.getInstance().contentUriNoNotify, null, null);
        provider.delete(PackTable.getInstance().contentUriNoNotify, null, null);
        provider.delete(WallpaperTable.getInstance().contentUriNoNotify, null, null);
        provider.delete(BannerTable.getInstance().contentUriNoNotify, null, null);

        String missInfoSql = MissInfoTable.getInstance().getCreateTableSql();
        if (!tableExists(db, "miss_infos")) {
            db.execSQL(missInfoSql);
        }
    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.cachedDatabase = db;
        Logger.d("WallpaperProvider", "onDowngrade oldVersion: " + oldVersion + "; newVersion: " + newVersion);
        // 清除本地存储的数据
        SharePrefUtil.clear(provider.getContext());
        ArrayList<String> sqlList;
        sqlList = dropAllTablesSql();
        for (String sql : sqlList) {
            db.execSQL(sql);
        }
        sqlList = createAllTablesSql();
        for (String sql : sqlList) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cached first so that the provider.delete calls in migrateToVersion6 reuse this database
        // instead of reopening it.
        this.cachedDatabase = db;
        if (oldVersion < newVersion) {
            Logger.d("WallpaperProvider", "DatabaseHelper onUpgrade oldVersion: " + oldVersion + ", newVersion: " + newVersion);
            // Version 1 and below is dropped and rebuilt through onCreate, and the later steps
            // still run on top of the fresh tables.
            if (oldVersion <= 1) {
                ArrayList<String> sqlList = dropAllTablesSql();
                for (String sql : sqlList) {
                    db.execSQL(sql);
                }
                onCreate(db);
            }
            if (oldVersion <= 2) {
                createEssayAndTelneTiaTables(db);
            }
            if (oldVersion <= 3) {
                migrateToVersion4(db);
            }
            if (oldVersion <= 4) {
                migrateToVersion5(db);
            }
            if (oldVersion <= 5) {
                migrateToVersion6(db);
            }
        }

    }

}
