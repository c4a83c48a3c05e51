/*
 * Holds server endpoint paths and helpers that return bundled data. Two paths switch to a self
 * variant when a marker file exists at the external storage root, a check repeated on each call.
 * The json…Path methods read named asset files through ResourceReader and return their contents.
 * Two test helpers insert sample rows through the ContentResolver into LocalTable and LikeTable,
 * using each table's contentUriNoNotify.
 */
package gn.oversea.onlinewallpaper.config;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import gn.oversea.onlinewallpaper.bussiness.table.LikeTable;
import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.ResourceReader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ApiPaths {

    /**
     * 下载统计接口
     */
    public final static String addDownPath = "/wallpaper/addDown";
    /**
     * 喜欢统计接口
     */
    public final static String addLikePath = "/wallpaper/addLike";
    /**
     * Public endpoints are used as they are; the private ones below are reached only through the
     * marker-based methods.
     */
    public final static String belleslettresPath = "/wallpaper/Belleslettres";
    public final static String clientConfPath = "/wallpaper/Clientconf";
    /**
     * Returned by homePath when the marker file is absent.
     */
    private final static String emptyPath = "";
    /**
     * Appended to the external storage directory's absolute path; whether that file exists picks
     * between path variants.
     */
    private final static String internalMarkerPath = "/" +
            "amigopaperinternal";
    private final static String selfHomePath = "/wallpaper/self_home";
    private final static String selfWallpaperInfoPath = "/wallpaper/self_wallpaperInfo";
    public final static String rootPath = "/";
    public final static String statisticsPath = "/amigopaperstatistics/";
    private final static String wallpaperInfoPath = "/wallpaper/wallpaperInfo";

    /**
     * Marker present gives /wallpaper/self_home; absent gives the empty string, so callers must
     * handle an empty path.
     */
    public static String homePath(){
        return hasInternalMarker() ? selfHomePath : emptyPath;
    }
    /**
     * Despite the name, returns the text of asset jsonData.dat, not a path; the other json…Path
     * methods do the same with their own asset.
     */
    public static String jsonDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonData.dat");
    }

    /**
     * Marker present gives the self variant, otherwise the standard wallpaperInfo path; both are
     * non-empty.
     */
    public static String wallpaperInfoBasePath(){
        return hasInternalMarker() ? selfWallpaperInfoPath : wallpaperInfoPath;
    }

    public static String essayJsonDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "essayJsonData.dat");
    }

    public static String upgradeJsonDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "UpgradeJsonData.dat");
    }

    /**
     * Checks the file system each time; nothing is cached, so creating or deleting the file
     * changes the result at once.
     */
    private static boolean hasInternalMarker(){
        return FileUtils.exists(Environment.getExternalStorageDirectory().getAbsolutePath() + internalMarkerPath);
    }
    /**
     * Asset contents, read fresh on each call like the other readers here.
     */
    public static String jsonWpDataPath(Context context) {
        return ResourceReader.readAssetAsString(context, "jsonWpData.dat");
    }
    public static String jsonFbDataPath(Context context) {
        return ResourceReader.readAssetAsString(context, "jsonFbData.dat");
    }

    /**
     * Returns the contents of the serverControlAppJsonData.dat asset.
     */
    public static String serverControlAppJsonDataPath(Context context) {
        return ResourceReader.readAssetAsString(context, "serverControlAppJsonData.dat");
    }

    public static String jsonMoodDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonMoodData.dat");
    }

    public static String jsonMitoDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonMitoData.dat");
    }

    public static String jsonInfoDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonInfoData.dat");
    }

    public static String jsonBannerDetailDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonBannerDetailData.dat");
    }

    public static String jsonMoreDetailDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonMoreDetailData.dat");
    }

    public static String jsonCategoryDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonCategoryData.dat");
    }

    public static String jsonCategoryDetailDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonCategoryDetailData.dat");
    }
    /**
     * Returns the contents of the jsonBannerListData.dat asset.
     */
    public static String jsonBannerListDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonBannerListData.dat");
    }

    public static String jsonStartUpDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonStartUpData.dat");
    }

    public static String jsonInfoWpLikeInfoDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonInfoWpLikeInfoData.dat");
    }

    /**
     * Returns the contents of the jsonInfoNumbersInfoData.dat asset.
     */
    public static String jsonInfoNumbersInfoDataPath(Context context){
        return ResourceReader.readAssetAsString(context, "jsonInfoNumbersInfoData.dat");
    }

    // Inserts sample rows into the local table for testing
    public static void insertTestLikesAndDownloads(Context context) {
        // Writes ten rows with wallpaper_id 0 to 9 and no down_date, then four rows, ids 11 to 14,
        // that carry one.
        ContentResolver resolver = context.getContentResolver();
        for (int i = 0; i < 10; i++) {
            ContentValues v = new ContentValues();
            v.put("path", "");
            v.put("wallpaper_id", i);
            v.put("uri", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            // Each insert goes through contentUriNoNotify, one call per row.
            resolver.insert(LocalTable.getInstance().contentUriNoNotify, v);
        }
        // Calendar.set with year, month and day changes only those fields, so the time of day
        // stays at the moment of the call.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2009, Calendar.DECEMBER, 31);
        Date thisMonthEnd = calendar.getTime();
        calendar. add(Calendar.MONTH, -1);
        // The formatted string is what goes into down_date, so each dated row stores text, not a
        // number.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String lastMonthEndStr = fmt.format(thisMonthEnd);
        // Id 10 is never written, so ids run 0 to 9 and then 11 to 14.
        for (int i = 11; i < 15; i++) {
            ContentValues v = new ContentValues();
            v.put("path", "");
            v.put("down_date", lastMonthEndStr);
            v.put("wallpaper_id", i);
            v.put("uri", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            resolver.insert(LocalTable.getInstance().contentUriNoNotify, v);
        }

    }

    // Inserts sample wallpaper rows for testing
    public static void insertTestWallpapers(Context context) {
        // Writes seven LikeTable rows, ids 0 to 6, with no down_date, then ids 11 to 14 with one
        // date string and ids 15 and 16 with a second.
        ContentResolver resolver = context.getContentResolver();
        for (int i = 0; i < 7; i++) {
            ContentValues v = new ContentValues();
            // Every sample row shares the same type, category, sizes, font ids and image URLs;
            // only the id and date vary.
            v.put("attr_type", 1);
            v.put("category_id", 1);
            v.put("fileSize", "100k");
            v.put("font_ids", "1,2");
            v.put("size", "500*400");
            v.put("url_sample", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            v.put("url_source", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            v.put("url_thumb", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            v.put("wallpaper_id", i);
            resolver.insert(LikeTable.getInstance().contentUriNoNotify, v);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(2009, Calendar.DECEMBER, 31);
        Date thisMonthEnd = calendar.getTime();
        calendar. add(Calendar.MONTH, -1);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String lastMonthEndStr = fmt.format(thisMonthEnd);
        // These four rows differ from the first seven only by having down_date set.
        for (int i = 11; i < 15; i++) {
            ContentValues v = new ContentValues();
            v.put("attr_type", 1);
            v.put("category_id", 1);
            v.put("fileSize", "100k");
            v.put("font_ids", "1,2");
            v.put("size", "500*400");
            v.put("url_sample", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            v.put("url_source", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            v.put("url_thumb", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            v.put("wallpaper_id", i);
            v.put("down_date", lastMonthEndStr);
            resolver.insert(LikeTable.getInstance().contentUriNoNotify, v);
        }

        // Reuses the calendar and formatter, so the second date keeps the time of day captured by
        // the earlier set calls.
        calendar.set(2010, Calendar.NOVEMBER, 1);
        Date thisMonthEnd2 = calendar.getTime();
        calendar. add(Calendar.MONTH, -1);
        String lastMonthEndStr2 = fmt.format(thisMonthEnd2);

        // Only two rows, ids 15 and 16, get the second date string.
        for (int i = 15; i < 17; i++) {
            ContentValues v = new ContentValues();
            v.put("attr_type", 1);
            v.put("category_id", 1);
            v.put("fileSize", "100k");
            v.put("font_ids", "1,2");
            v.put("size", "500*400");
            v.put("url_sample", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            v.put("url_source", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            v.put("url_thumb", "http://203.0.113.10:82/attachs/wallpapernImg/20150323/071725.jpg");
            v.put("wallpaper_id", i);
            v.put("down_date", lastMonthEndStr2);
            // Inserted into LikeTable like the rows above.
            resolver.insert(LikeTable.getInstance().contentUriNoNotify, v);
        }

    }
}
