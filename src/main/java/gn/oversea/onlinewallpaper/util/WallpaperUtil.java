/*
 * Static helpers for the wallpaper screens: bitmap building, scaling and saving, starting
 * activities with a shared bundle key, reading app, device and network details, and fixed lookup
 * tables. The image path runs from readImageSize to decodeScaledBitmap to processFitBitmap to
 * saveBitmap, and intermediate bitmaps are freed through recycleBitmapIfDifferent. A static block
 * fills the month and network-subtype tables when the class loads.
 */
package gn.oversea.onlinewallpaper.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedList;

public class WallpaperUtil {
    public static final int MAX_ITEM_COUNT = 50;

    // 用于activity之间互相传递bundle
    public static final String BUNDLE_KEY = "bundle";

    /**
     * Key names that callers use when putting item details into or reading them from the passed
     * Bundle.
     */
    public static final String BUNDLE_ITEM_INFO_KEY = "bundle_iteminfo";
    public static final String BUNDLE_ITEM_INTERFACE_TYPE_KEY = "bundle_iteminfo_interfacetype";
    public static final String BUNDLE_ITEM_BANNER_TYPE_KEY = "bundle_iteminfo_bannertype";
    public static final String SOURCE_KEY = "source";
    public static final String SOURCE_PATH_KEY = "source_path";
    public static final String SOURCE_POS_KEY = "source_pos";

    /**
     * This has the same value as BUNDLE_KEY, so a bundle stored by startActivityWithBundle can be
     * read back under either name.
     */
    public static final String BUNDLE_EXTRA_KEY = "bundle";
    public static final String BUNDLE_VALUE_KEY = "bundle_value_key";

    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";

    public static final String TITLE_KEY = "title";
    public static final String LOAD_URL_KEY = "loadurl";
    public static final String AUTO_UPDATE_KEY = "auto_update";

    private static final String TAG = "WallpaperUtil";

    private static final String TARGET_PACKAGE_NAME = "com.vlife.gionee.wallpaper";

    /**
     * Maps a two-digit month string such as "03" to its short English name "Mar."; it is filled in
     * the static block below.
     */
    public static HashMap<String, String> MONTH_NAMES = new HashMap<String, String>();

    /**
     * Maps a mobile network subtype number to a generation label; getNetworkType falls back to the
     * raw type name for any subtype not listed.
     */
    private static final HashMap<Integer, String> NETWORK_TYPE_BY_SUBTYPE;

    /**
     * Reads package details, including activities, from an archive file on disk rather than from
     * an installed app.
     */
    public static PackageInfo getArchivePackageInfo(Context context, String filePath) {
        return context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
    }

    /**
     * 构建分享用的图标bitmap
     */
    public static Bitmap buildShareIconBitmap(Context context, Drawable d) {
        // 获取图标内部大小
        Resources resources = context.getResources();
        // Side length in pixels of the square that the given icon is scaled into inside the mask.
        int innerSize = resources.getDimensionPixelSize(R.dimen.icon_share_default_inner);

        // 获取外部图标遮罩
        Drawable mask = resources.getDrawable(R.drawable.icon_mask_default);
        Bitmap maskBitmap = WallpaperUtil.drawableToBitmap(mask);
        // The output bitmap takes the mask's intrinsic size, so the mask fills it and the icon is
        // centred on top.
        int maskWidth = mask.getIntrinsicWidth();
        int maskHeight = mask.getIntrinsicHeight();
        // 构建Bitmap，打包应用图标
        Bitmap allinBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);

        // 构建画布
        Canvas canvas = new Canvas(allinBitmap);
        // 定义画笔
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);

        // 首先画最底层的底图
        canvas.drawBitmap(maskBitmap, 0, 0, mPaint);

        Bitmap sourceBitmap = drawableToBitmap(d);
        // The icon is stretched to exactly innerSize by innerSize, without keeping its aspect
        // ratio; for example, a 48x32 icon becomes 64x64 when innerSize is 64.
        Bitmap resizeBitmap = resizeBitmap(sourceBitmap, innerSize, innerSize);

        canvas.save();
        // 画缩放过图标图标
        canvas.drawBitmap(resizeBitmap, (maskWidth - innerSize) / 2, (maskHeight - innerSize) / 2, mPaint);

        // With a 96 px mask and a 64 px inner size, the icon is drawn at offset (16, 16).
        canvas.restore();

        // 回收图标
        WallpaperUtil.recycleBitmapIfDifferent(resizeBitmap, sourceBitmap);

        // Only the scaled copy is recycled; when no scaling was needed, resizeBitmap returns the
        // source itself and the content check leaves it alone, and a BitmapDrawable's own bitmap
        // is never freed here.
        return allinBitmap;
    }

    /**
     * Scales width and height independently to reach exactly maxWidth by reqHeight; it returns the
     * source unchanged when both factors are exactly 1 or when scaling yields null.
     */
    private static Bitmap resizeBitmap(Bitmap source, int reqHeight, int maxWidth) {
        Bitmap croppedBitmap = source;
        int width = source.getWidth();
        int height = source.getHeight();
        float widthScale = (float) maxWidth / width;
        float heightScale = (float) reqHeight / height;
        if (!isScaleOne(widthScale, heightScale)) {
            Matrix m = new Matrix();
            m.postScale(widthScale, heightScale);
            Bitmap scaleBitmap = Bitmap.createBitmap(source, 0, 0, width, height, m, true);
            if (scaleBitmap != null) {
                croppedBitmap = scaleBitmap;
            } else {
                Logger.error(TAG, "resizeBitmap scale bitmap fail.");
            }
        }
        return croppedBitmap;
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly; any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size, with a StateListDrawable first set to its first
     * state. A null drawable gives null.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            if (drawable instanceof StateListDrawable) {
                ((StateListDrawable) drawable).selectDrawable(0);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Copies the view's currently visible area into a bitmap of the view's size: translating by
     * the negative scroll offsets maps the scrolled region to the bitmap origin, and the clip
     * keeps drawing inside the view's drawing rect.
     */
    public static Bitmap viewToBitmap(View view) {
        Canvas canvas = new Canvas();

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        Rect visibilityClipRect = new Rect();
        view.getDrawingRect(visibilityClipRect);
        canvas.save();
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        canvas.clipRect(visibilityClipRect, Region.Op.REPLACE);
        view.draw(canvas);
        canvas.restore();

        // Detaching the bitmap leaves the canvas no longer pointing at the returned bitmap.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * 通过控件获得bitmap 高效率
     */
    public static Bitmap convertViewToBitmap(View v, int width, int height) {
        // Draws the view as it is into a bitmap of the requested size with no layout or measuring;
        // returns null if allocating that bitmap runs out of memory.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
        } catch (OutOfMemoryError e) {
            Logger.debug(TAG, "convertViewToBitmap error: " + e);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 从文件中缩放图片
     */
    public static Bitmap decodeScaledBitmap(String filePath) {
        // Decodes the whole file, then scales it uniformly by the larger of the two screen ratios
        // so the result covers the screen in both directions; null means the file could not be
        // decoded.
        Bitmap ret = null;
        Bitmap source = BitmapFactory.decodeFile(filePath);
        if (source == null) {
            return ret;
        }

        int sourceW = source.getWidth();
        int sourceH = source.getHeight();
        int targetW = WallpaperHelper.getScreenInfo().screenWidth;
        int targetH = WallpaperHelper.getScreenInfo().screenHeight;

        float ws = (float) targetW / sourceW;
        float hs = (float) targetH / sourceH;
        if (!isScaleOne(ws, hs)) {
            // Example: a 1000x2000 source on a 1080x1920 screen gives ratios 1.08 and 0.96, so the
            // scale is 1.08 and the result is 1080x2160.
            float scale = (ws > hs) ? ws : hs;
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            ret = Bitmap.createBitmap(source, 0, 0, sourceW, sourceH, m, true);
            // Frees the full-size source once the scaled copy exists, unless both have the same
            // content.
            recycleBitmapIfDifferent(source, ret);
            source = ret;
        }

        return source;
    }

    /**
     * Produces a screen-sized bitmap. A file already exactly screen-sized is only decoded; any
     * other file is scaled to cover the screen, centred on a screen-sized canvas, saved to
     * cachePath plus fileName, and returned. It returns null when decoding fails or memory runs
     * out.
     */
    public static Bitmap processFitBitmap(final String filePath, String cachePath, String fileName) {
        Bitmap ret = null;
        try {
            int targetW = WallpaperHelper.getScreenInfo().screenWidth;
            int targetH = WallpaperHelper.getScreenInfo().screenHeight;

            int[] size = new int[2];
            // If the file is missing, size stays {0, 0} and the else branch runs; decoding then
            // fails and null is returned.
            readImageSize(new File(filePath), size);
            if (size[0] == targetW && size[1] == targetH) {
                Logger.debug(TAG, "processFitBitmap size[0] == targetW filePath : " + filePath);
                ret = decodeScaledBitmap(filePath);
            } else {
                Bitmap source = decodeScaledBitmap(filePath);
                if (source == null) {
                    Logger.debug(TAG, "processFitBitmap source == null filePath : " + filePath);
                    return ret;
                }
                int sourceW = source.getWidth();
                int sourceH = source.getHeight();
                Logger.debug(TAG, "sourceW : " + sourceW + ", sourceH: " + sourceH);

                Bitmap adjBitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
                Canvas adjCanvas = new Canvas(adjBitmap);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                // Centring crops the overflow evenly; a 1080x2160 scaled source on a 1080x1920
                // screen is drawn at (0, -120), cutting 120 px from the top and from the bottom.
                adjCanvas.drawBitmap(source, (targetW - sourceW) / 2, (targetH - sourceH) / 2, mPaint);

                recycleBitmap(source);

                saveBitmap(adjBitmap, cachePath, fileName);
                ret = adjBitmap;
            }
        } catch (OutOfMemoryError e) {
            Logger.debug(TAG, "error: " + e);
            ret = null;
        }

        return ret;
    }

    /**
     * Parses inputDefault as HTML in place of text when StringUtil reports text as empty.
     */
    public static Spanned getHtmlText(String text, String inputDefault) {
        String htmlText = inputDefault;
        if (!StringUtil.isEmpty(text)) {
            htmlText = text;
        }
        return Html.fromHtml(htmlText);
    }

    public static String getOutsideUcTag() {
        return "OUTSIDE_UC";
    }

    /**
     * Builds a cache name from the item id and the last path segment of the URL, with the query
     * cut off and spaces and "%20" removed; for example, item 7 and "a/b%20c.jpg?x=1" give
     * "7_bc.jpg", and a null URL gives "7_error.jpg".
     */
    public static String buildCacheFileName(int itemId, String url) {
        String saveName = null;
        if (url == null) {
            saveName = itemId + "_error.jpg";
        } else {
            if (url.indexOf("?") != -1) {
                url = url.substring(0, url.indexOf("?"));
            }
            Logger.debug(TAG, "uri: " + url);
            String[] array = url.split("/");

            saveName = itemId + "_" + array[array.length - 1].replaceAll(" ", "").replaceAll("%20", "");
        }

        return saveName;
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Assumes the application context is a WallpaperApp and deletes every row at the URI through
     * its provider, because the selection is null.
     */
    public static void deleteMedia(Context context, Uri uri) {
        WallpaperApp app = (WallpaperApp) context.getApplicationContext();
        app.getProvider().delete(uri, null, null);
    }

    public static void startActivityByClass(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity; any other Context makes the cast throw ClassCastException.
     */
    public static void startActivityForResultByClass(Context context, Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The bundle is stored under BUNDLE_KEY, which is where the started activity reads it back.
     */
    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle value) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra(BUNDLE_KEY, value);
        context.startActivity(intent);
    }

    /**
     * Like startActivityWithBundle, but the context must be an Activity so that a result can be
     * delivered to it.
     */
    public static void startActivityWithBundleForResult(Context context, Class<?> cls, Bundle value, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra(BUNDLE_KEY, value);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycleBitmapIfDifferent(bitmap, null);
    }

    /**
     * Bitmap.sameAs compares dimensions, config and pixel data, not identity, and returns false
     * for null; a bitmap is therefore recycled unless the other one has equal content, and it is
     * never recycled twice.
     */
    public static void recycleBitmapIfDifferent(Bitmap bitmap, Bitmap compareBitmap) {
        if (bitmap != null && !bitmap.sameAs(compareBitmap) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Writes the bitmap to the path and file name joined directly, so path must end with a
     * separator. Both branches write PNG at quality 100 whatever the extension. Failures are only
     * logged, and the stream is always closed.
     */
    public static void saveBitmap(Bitmap src, String path, String fileName) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path + fileName);
            if (fileName.endsWith("jpg") || fileName.endsWith("jpeg")) {
                src.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                src.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "saveBitmap path: " + path + ", fileName: " + fileName);
            Logger.debug(TAG, "saveBitmap e: " + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "saveBitmap close e: " + e.toString());
                }
            }
        }
    }

    /**
     * Reads only the image header, without allocating pixels, and writes the width to result[0]
     * and the height to result[1]; result needs at least two slots. A missing file leaves result
     * untouched, and an undecodable one sets -1.
     */
    public static void readImageSize(File f, int[] result) {
        if (f == null || !f.exists()) {
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), options);

        result[0] = options.outWidth;
        result[1] = options.outHeight;
    }

    /**
     * Exact float comparison, so it holds only when the target equals the source dimension
     * exactly.
     */
    private static boolean isScaleOne(float ws, float hs) {
        return ws == 1 && hs == 1;
    }

    public static boolean hasDeviceId(Context context) {
        String deviceId = getDeviceId2(context);
        return !StringUtil.isEmpty(deviceId);
    }

    /**
     * Keeps the first occurrence of each string in its original order, for example {"a", "b", "a"}
     * gives {"a", "b"}; the contains scan makes this quadratic in length, and a null entry is kept
     * once.
     */
    public static String[] removeDuplicates(String arrays[]) {
        LinkedList<String> linedlist = new LinkedList<String>();

        for (int i = 0; i < arrays.length; i++) {
            if (!linedlist.contains(arrays[i])) {// 筛选不重复行
                linedlist.add(arrays[i]);
            }
        }
        return linedlist.toArray(new String[linedlist.size()]);// 强转为String数组
    }

    /**
     * Uri.encode takes its second argument as extra characters to leave unescaped; here those are
     * letters, a digit and a hyphen, which it never escapes, so spaces and reserved characters in
     * the model name become percent escapes.
     */
    public static String getEncodedModel() {
        return Uri.encode(Build.MODEL, "UTF-8");
    }

    private static String getSubscriberId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = tm.getSubscriberId();
        return subscriberId;
    }

    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
        }
        return deviceId;
    }

    /**
     * Takes the last path segment, without its query, and drops everything up to and including the
     * first underscore when one appears after position 0; for example, "img/12_sea.jpg?v=2" gives
     * "sea.jpg". A null URL gives "error.jpg".
     */
    public static String getFileNameFromUrl(String url) {
        String fileName = "error.jpg";
        if (url != null) {
            String uri = url;
            if (url.indexOf("?") != -1) {
                uri = url.substring(0, url.indexOf("?"));
            }
            String[] array = uri.split("/");
            fileName = array[array.length - 1];
            int index = fileName.indexOf("_");
            if (index > 0) {
                fileName = fileName.substring(index + 1);
            }
        }
        return fileName;
    }

    /**
     * Opens the package installer for the APK at path; the new-task flag lets this start from a
     * non-activity context. A null path does nothing.
     */
    public static void installApk(Context context, String path) {
        if (path != null) {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns "-1" when the package lookup fails; getVersionNameOrNull returns null in that case
     * instead.
     */
    public static String getVersionName(Context context) {
        String versionName = "-1";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns -1 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Compares against the top activity of the most recent task by substring, so "MainActivity"
     * also matches any longer class name that contains it.
     */
    public static boolean isActivityTop(Context context, String activityName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        Logger.debug(TAG, "TopActivity = " + cn.getClassName());
        Logger.debug(TAG, "Activity = " + activityName);
        boolean isTop = cn.getClassName().contains(activityName);
        Logger.debug(TAG, "isTop = " + isTop);

        return isTop;
    }

    /**
     * Returns "WiFi" for Wi-Fi. For mobile it returns the subtype's label from
     * NETWORK_TYPE_BY_SUBTYPE, or the raw type name when no label exists. Any other type is
     * returned as reported and logged. It returns an empty string when there is no active network
     * or it is unavailable.
     */
    public static String getNetworkType(Context context) {
        String networkType = "";
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable()) {
            String originNetworkType = netInfo.getTypeName();

            if (originNetworkType.equalsIgnoreCase("WIFI")) {
                networkType = "WiFi";
            } else if (originNetworkType.equalsIgnoreCase("MOBILE")) {
                int networkSubtype = netInfo.getSubtype();
                String type = NETWORK_TYPE_BY_SUBTYPE.get(networkSubtype);
                networkType = TextUtils.isEmpty(type) ? originNetworkType : type;
            } else {
                networkType = originNetworkType;
                Logger.debug(TAG,
                        netInfo.getSubtypeName() + "_" + netInfo.getSubtype() + "_" + netInfo.getTypeName() + "_"
                                + originNetworkType + "_" + netInfo.getExtraInfo());
            }
        }

        return networkType;
    }

    /**
     * Returns the first three characters of the subscriber ID, or "0" when the ID is null or
     * blank.
     */
    public static String getMccMnc(Context context) {
        String imsi = getSubscriberId2(context);

        String mccMnc = "0";
        if (imsi != null && imsi.trim().length() > 0) {
            mccMnc = imsi.substring(0, 3);
        }
        return mccMnc;
    }

    /**
     * Resolves the application's label resource id into a string; null if the package lookup
     * fails.
     */
    public static String getAppLabel(Context context) {
        String appLabel = null;
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            int labelRes = pi.applicationInfo.labelRes;
            appLabel = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appLabel;
    }

    public static String getVersionNameOrNull(Context context) {
        String versionName = null;

        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Delegates to DeviceStorageManager's check for available external space.
     */
    public static boolean checkStorageAvailable(Context context) {
        boolean isAvailable = true;
        DeviceStorageManager deviceStorageManager = DeviceStorageManager.getInstance();
        if (!deviceStorageManager.isExternalSpaceAvailable(context)) {
            isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * Sends a service start intent with a stop-lockscreen action, limited to the fixed
     * TARGET_PACKAGE_NAME so that only that app can receive it.
     */
    public static void stopLockscreenService(Context context) {
        Intent lockscreenIntent = new Intent();
        lockscreenIntent.setAction("action.com.vlife.lockscreen.STOP_LOCKSCREEN_FROM_OTHER");
        lockscreenIntent.addCategory(Intent.CATEGORY_DEFAULT);
        lockscreenIntent
                .setPackage(TARGET_PACKAGE_NAME);
        context.startService(lockscreenIntent);
    }

    static {
        MONTH_NAMES.put("01", "Jan.");
        MONTH_NAMES.put("02", "Feb.");
        MONTH_NAMES.put("03", "Mar.");
        MONTH_NAMES.put("04", "Apr.");
        MONTH_NAMES.put("05", "May.");
        MONTH_NAMES.put("06", "Jun.");
        MONTH_NAMES.put("07", "Jul.");
        MONTH_NAMES.put("08", "Aug.");
        MONTH_NAMES.put("09", "Sep.");
        MONTH_NAMES.put("10", "Oct.");
        MONTH_NAMES.put("11", "Nov.");
        MONTH_NAMES.put("12", "Dec.");

        NETWORK_TYPE_BY_SUBTYPE = new HashMap<Integer, String>();
        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_1xRTT, "2G");
        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_CDMA, "2G");
        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_EDGE, "2G");
        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_EVDO_0, "3G");
        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_EVDO_A, "3G");
        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_GPRS, "2G");
        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_HSDPA, "3G");
        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_HSPA, "3G");
        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_HSUPA, "3G");

        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_UMTS, "3G");
        // Raw subtype numbers are used here instead of named constants; an entry not in this table
        // falls back to the raw network type name.
        NETWORK_TYPE_BY_SUBTYPE.put(14, "3G");
        NETWORK_TYPE_BY_SUBTYPE.put(12, "3G");
        NETWORK_TYPE_BY_SUBTYPE.put(15, "4G");
        NETWORK_TYPE_BY_SUBTYPE.put(11, "3G");
        NETWORK_TYPE_BY_SUBTYPE.put(13, "4G");

        NETWORK_TYPE_BY_SUBTYPE.put(TelephonyManager.NETWORK_TYPE_UNKNOWN, "UNKNOWN");
    }
}
