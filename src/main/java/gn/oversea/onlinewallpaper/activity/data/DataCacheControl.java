/*
 * Serves paged API responses from a file cache and from the network. The cache key is the full
 * request url that CacheDataNetUtil builds from a type, a page and a parameter map. Load and
 * refresh calls first check whether the page is cacheable, then ask CacheDataNetUtil whether a
 * network request is allowed now. Cached text goes to CacheDataNetUtil.processCacheData, and
 * network fetches go through CacheDataNetUtil.loadCachedData. Each cache file is named by the MD5
 * hex of its url and lives under the storage manager's data cache path.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;

import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.Md5Util;
import gn.oversea.onlinewallpaper.util.NetworkUtils;

import java.util.Map;

public class DataCacheControl {

    public static final int DEFAULT_PAGE = 1;

    private static final String CHARSET_NAME = "UTF-8";

    private static final String TAG = "DataCacheControl";

    /**
     * Shared by all static methods and must be set through init before any load, refresh or fetch.
     * Cache processing uses it even when a caller passes its own Context; that Context only builds
     * the url.
     */
    private static Context appContext;

    /**
     * Call once at startup. Cache files go to the data cache folder of the storage root chosen at
     * the time, which may change when media are mounted or removed.
     */
    public static void init(Context context) {
        appContext = context;
    }

    /**
     * If the page's cache file exists, its text goes to the callback. If not, nothing is fetched
     * and the callback is not invoked.
     */
    public static void loadCachedPage(Context context, ApiInterfaceType list,
                                      int pageNo, RequestCallback callback, Map<String, String> map) {
        String rUrl = CacheDataNetUtil.getRequestUrl(context, list, pageNo, map);
        Logger.d("DataCacheControl", "getPageCacheNoNeedShowInfo CacheKeyUrl=" + rUrl);
        if (isPageCached(pageNo, rUrl)) {
            Logger.d("DataCacheControl", "getPageCacheNoNeedShowInfo checkPageHaveCache result = true");
            String content = readCache(rUrl);
            CacheDataNetUtil.processCacheData(appContext, list, pageNo, content, callback);
        } else {
            Logger.d("DataCacheControl", "getPageCacheNoNeedShowInfo checkPageHaveCache result = false");
        }
    }

    /**
     * With no cache file, the fallbacks run in a fixed order: fetch from the network if
     * shouldFetchWhenCacheAbsent is set, otherwise report status 1 with defObj, otherwise status 2
     * with null.
     */
    public static void getPageCache(Context context, ApiInterfaceType list,
                                    int pageNo, RequestCallback callback, Map<String, String> map, boolean shouldFetchWhenCacheAbsent, Object defObj) {
        String remoteUrl = CacheDataNetUtil.getRequestUrl(context, list, pageNo, map);
        Logger.d("DataCacheControl", "getPageCache CacheKeyUrl=" + remoteUrl);
        if (isPageCached(pageNo, remoteUrl)) {
            Logger.d("DataCacheControl", "checkPageHaveCache result = true");
            String content = readCache(remoteUrl);
            CacheDataNetUtil.processCacheData(appContext, list, pageNo, content, callback);
        } else {
            Logger.d("DataCacheControl", "checkPageHaveCache result = false defObj = null:" + (defObj == null));
            if (shouldFetchWhenCacheAbsent) {
                fetchPage(list, pageNo, callback, map);
            } else if (defObj != null) {
                callback.onResult(1, defObj);
            } else {
                callback.onResult(2, null);
            }
        }
    }

    public static void loadPage(ApiInterfaceType list, int pageNo,
                                RequestCallback callback) {
        loadPageWithParams(list, pageNo, callback, null);
    }

    public static void loadPageWithParams(ApiInterfaceType list, int pageNo,
                                          RequestCallback callback, Map<String, String> map) {
        Logger.d("DataCacheControl", "loadDataByInterfaceTypeAndPageNo type=" + list.getKey() + " pageNo=" + pageNo);
        // True for a cacheable type within its cacheable page count, whether or not a file exists.
        boolean hasCache = isCacheNeeded(list, pageNo);
        Logger.d("DataCacheControl", "loadDataByInterfaceTypeAndPageNo checkPageNoNeedCache=" + hasCache);
        if (hasCache) {
            // If a request is not allowed, the cache is used and a fetch runs only when it is
            // empty. If it is allowed, any cached copy is delivered first and a fetch always
            // follows, so one load can invoke the callback twice.
            if (!CacheDataNetUtil.isAllowRequest(appContext, list, pageNo, map)) {
                Logger.d("DataCacheControl", "loadDataByInterfaceTypeAndPageNo getCache");
                getPageCache(appContext, list, pageNo, callback, map, true, null);
            } else {
                Logger.d("DataCacheControl", "loadDataByInterfaceTypeAndPageNo getCache and load data");
                loadCachedPage(appContext, list, pageNo, callback, map);
                fetchPage(list, pageNo, callback, map);
            }
        } else {
            fetchPage(list, pageNo, callback, map);
        }
    }

    public static void deleteCache(String str) {
        FileUtils.deleteFile(getFilePathByUrl(str));
    }

    public static void saveCache(String fileName, String str2) {
        FileUtils.writeFile(getFilePathByUrl(fileName), str2, false);
    }

    /**
     * Only the file for the url decides the result; pageNo does not affect it.
     */
    private static boolean isPageCached(int pageNo, String remoteUrl) {
        return existsCache(remoteUrl);
    }

    /**
     * Example: MOOD has pageSize 1, so page 1 gives true and page 2 gives false. STARTUP gives
     * false for any page because it is not cacheable.
     */
    public static boolean isCacheNeeded(ApiInterfaceType list, int pageNo) {
        return list.isCacheable() && pageNo <= list.getPageSize();
    }

    private static String readCache(String str) {
        return FileUtils.readFile(getFilePathByUrl(str), CHARSET_NAME).toString();
    }

    public static void refreshPage(ApiInterfaceType list, int i,
                                   RequestCallback callback) {
        refreshPageWithParams(list, i, callback, null);
    }

    public static void refreshPageWithParams(ApiInterfaceType list, int pageNo,
                                             RequestCallback callback, Map<String, String> map) {
        boolean hasNet = NetworkUtils.isNetworkAvailable(appContext, false);
        Logger.d("DataCacheControl", "loadDataByInterfaceTypeAndPageNoToRefresh hasNetwork = " + hasNet);
        // With no network the refresh ends at once with status 4 and no cache lookup.
        if (!hasNet) {
            callback.onResult(4, null);
        } else {
            Logger.d("DataCacheControl", "loadDataByInterfaceTypeAndPageNoToRefresh type=" + list.getKey()
                    + " pageNo=" + pageNo);
            boolean hasCache = isCacheNeeded(list, pageNo);
            Logger.d("DataCacheControl", "loadDataByInterfaceTypeAndPageNoToRefresh checkPageNoNeedCache=" + hasCache);
            // Unlike loadPageWithParams, an allowed request here skips the cached copy and goes
            // straight to the network.
            if (hasCache && !CacheDataNetUtil.isAllowRequest(appContext, list, pageNo, map)) {
                getPageCache(appContext, list, pageNo, callback, map, true, null);
            } else {
                fetchPage(list, pageNo, callback, map);
            }
        }
    }

    private static void fetchPage(ApiInterfaceType list, int pageNo,
                                  RequestCallback callback, Map<String, String> map) {
        CacheDataNetUtil.loadCachedData(appContext, list, pageNo, callback, map);
    }

    private static boolean existsCache(String str) {
        return FileUtils.isFileExists(getFilePathByUrl(str));
    }

    // Cache files are named by the hash of the request url
    private static String getFilePathByUrl(String str) {
        // The same url always maps to the same file. A different page or parameter yields a
        // different url and a separate file. The hash is appended to the cache path directly.
        String md5 = Md5Util.md5Hex(str);
        String result = DeviceStorageManager.getInstance().getDataCachePath() + md5;
        Logger.d("DataCacheControl", "getFilePathByUrl url = " + str + " allPath = " + result);
        return result;
    }
}
