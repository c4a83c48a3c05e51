/*
 * Keeps per-request bookkeeping in shared preferences and turns JSON responses into beans for a
 * RequestCallback. Each preference key joins type.getKey(), a suffix and the page number, plus the
 * params map's toString() when a LinkedHashMap is given; any other Map type throws. processNetData
 * parses a network response and stores it under a cache URL built from the server update time. It
 * then records that server time and the request time. When the first page's server time has
 * changed and the last cacheable page arrives, every cached page is re-requested through
 * loadCachedData, and isAllowRequest uses the stored request time to allow at most one request per
 * hour.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;

import gn.oversea.onlinewallpaper.bean.BaseToatalBean;
import gn.oversea.onlinewallpaper.bussiness.FeatureSwitch;
import gn.oversea.onlinewallpaper.config.ApiPaths;
import gn.oversea.onlinewallpaper.source.net.RequestParams;
import gn.oversea.onlinewallpaper.util.ClientHolder;
import gn.oversea.onlinewallpaper.util.JsonUtil;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;

import java.util.LinkedHashMap;
import java.util.Map;

public class CacheDataNetUtil {

    private static final String TAG = "CacheDataNetUtil";
    /**
     * Suffixes inside stored preference keys; changing their text leaves values written under the
     * old keys unreachable.
     */
    private static final String LAST_REQUEST_TIME_KEY = "_last_requet_time_";
    private static final String LAST_SERVER_TIME_KEY = "_last_server_time_";

    /**
     * Default when no request time is stored, so isAllowRequest sees a very large gap and allows
     * the first request.
     */
    private static final long INITIAL_TIME = 0;
    private static final long EMPTY_TIME = 0;
    /**
     * 1000 * 60 * 60 = 3,600,000 ms.
     */
    private static final long ONE_HOUR_MILLIS = 1000 * 60 * 60;

    /**
     * Shared callback passed to every loadCachedData call made by reloadServerDataToCache.
     */
    private static RequestCallback loadCallback = new ReloadCacheListener();

    /**
     * Reads the value written by putLastSuccessRequestTime under the same key, or 0 if none. A
     * LinkedHashMap is required because its toString() follows insertion order, so the same params
     * in the same order always give the same key; for params {id=5} on page 2 the key is
     * type.getKey() + "_last_requet_time_2_{id=5}".
     */
    public static long getLastSuccessRequestTime(Context context, ApiInterfaceType type, int pageNo,
                                                 Map<String, String> paramsMap) {
        long lastRequestTime;
        if (paramsMap == null) {
            lastRequestTime = (long) SharePrefUtil.getValue(context,
                    type.getKey() + LAST_REQUEST_TIME_KEY + pageNo, INITIAL_TIME);
        } else if (paramsMap instanceof LinkedHashMap) {
            String paramStr = paramsMap.toString();
            lastRequestTime = (long) SharePrefUtil.getValue(context,
                    type.getKey() + LAST_REQUEST_TIME_KEY + pageNo + "_" + paramStr, INITIAL_TIME);
        } else {
            throw new RuntimeException("CacheDataNetUtil getLastSuccessRequestTime paramsMap type error");
        }

        Logger.d(TAG, "getLastSuccessRequestTime type=" + type.getKey() + " pageNo = " + pageNo
                + " lastRequestTime=" + lastRequestTime);

        return lastRequestTime;
    }

    /**
     * Stores the current wall-clock time under the key that getLastSuccessRequestTime reads.
     */
    public static void putLastSuccessRequestTime(Context context, ApiInterfaceType type, int pageNo,
                                                 Map<String, String> paramsMap) {
        Logger.d(TAG, "putLastSuccessRequestTime type=" + type.getKey() + " pageNo = " + pageNo
                + " LastSuccessRequestTime=" + System.currentTimeMillis());
        if (paramsMap == null) {
            SharePrefUtil.saveValue(context, type.getKey() + LAST_REQUEST_TIME_KEY + pageNo,
                    System.currentTimeMillis());
        } else if (paramsMap instanceof LinkedHashMap) {
            String paramStr = paramsMap.toString();
            SharePrefUtil.saveValue(context, type.getKey() + LAST_REQUEST_TIME_KEY + pageNo + "_"+ paramStr, System.currentTimeMillis());
        } else {
            throw new RuntimeException("CacheDataNetUtil putLastSuccessRequestTime paramsMap type error");
        }
    }

    /**
     * Applies only to cacheable types and compares the server time just received with the one
     * stored for page 1. A reload is requested only once pageNo reaches type.getPageSize(): with a
     * page size of 3, page 3 arriving with time 200 while 100 is stored gives true, while pages 1
     * and 2 always give false.
     */
    private static boolean needReloadServerData(Context context, ApiInterfaceType type, int pageNo,
                                                long lastServerUpdateTime, Map<String, String> paramsMap) {
        boolean needReload = false;

        if (type.isCacheable()) {
            long curentServerTime = lastServerUpdateTime;
            // 这里page只是判断要不要重新缓存用的，并且只重新缓存第一页数据，所以他是固定传1的
            long lastServerTime = getLastServerTime(context, type, 1, paramsMap);
            int cacheSize = type.getPageSize();
            Logger.d(TAG, "checkNeedReloadServerDataToCache type=" + type.getKey() + " pageNo = "
                    + pageNo + " cacheSize = " + cacheSize + " curentServerTime=" + curentServerTime
                    + " lastServerTime = " + lastServerTime);
            if (pageNo < cacheSize) {
                // 只有拉取到最后一页的时候，才重新缓存和比对数据，而不是计算每一页到底要不要重新缓存
                needReload = false;
            } else if (lastServerTime == curentServerTime) {
                // 本次服务器更新时间等于上次缓存的服务器更新时间，说明数据没有更新，不需要缓存的其他部分
                needReload = false;
            } else {
                // 服务器更新时间比较，不相等说明服务器的数据更新了，我们应该去重新缓存cache部分的页面数据
                needReload = true;
            }
        }
        return needReload;
    }

    /**
     * Writes only the page-1 key; calls for other pages store nothing, which is why readers pass
     * page 1. The params type check happens only when pageNo is 1.
     */
    public static void putLastServerTime(Context context, ApiInterfaceType type, int pageNo,
                                         long lastServerUpdateTime, Map<String, String> paramsMap) {
        // 只记录第一页返回的时间
        if (pageNo == 1) {
            Logger.d(TAG, "putLastServerTime type=" + type.getKey() + " pageNo = "
                    + pageNo + " LastServerTime=" + lastServerUpdateTime);
            if (paramsMap == null) {
                SharePrefUtil.saveValue(context, type.getKey() + LAST_SERVER_TIME_KEY + pageNo, lastServerUpdateTime);
            } else if (paramsMap instanceof LinkedHashMap) {
                String paramStr = paramsMap.toString();
                SharePrefUtil.saveValue(context, type.getKey() + LAST_SERVER_TIME_KEY + pageNo + "_"+ paramStr, lastServerUpdateTime);
            } else {
                throw new RuntimeException("CacheDataNetUtil putLastSuccessRequestTime paramsMap type error");
            }
        }
    }

    /**
     * Returns 0 when no value is stored. Since putLastServerTime only writes the page-1 key, keys
     * for other pages are never written by this class.
     */
    public static long getLastServerTime(Context context, ApiInterfaceType type, int pageNo, Map<String, String> paramsMap) {
        long lastServerTime;
        if (paramsMap == null) {
            lastServerTime = (long) SharePrefUtil.getValue(context,
                    type.getKey() + LAST_SERVER_TIME_KEY + pageNo, 0L);
        } else if (paramsMap instanceof LinkedHashMap) {
            String paramStr = paramsMap.toString();
            lastServerTime = (long) SharePrefUtil.getValue(context,
                    type.getKey() + LAST_SERVER_TIME_KEY + pageNo + "_" + paramStr, 0L);
        } else {
            throw new RuntimeException("CacheDataNetUtil getLastServerTime paramsMap type error");
        }

        Logger.d(TAG, "getLastServerTime type=" + type.getKey() + " pageNo = " + pageNo
                + " LastServerTime =" + lastServerTime);
        return lastServerTime;
    }

    // 判断距离上次成功请求是否已超过一小时
    public static boolean isAllowRequest(Context context, ApiInterfaceType type, int pageNo, Map<String, String> paramsMap) {
        // Example: last success at 10:00 and now 10:30 gives a delta of 1,800,000, which is within
        // the hour, so the result is false. At 11:01 the result is true, and with no stored time
        // the delta is the whole epoch time, so the result is true.
        long lastRequestTime = getLastSuccessRequestTime(context, type, pageNo, paramsMap);
        long curentTime = System.currentTimeMillis();
        long delta = curentTime - lastRequestTime;
        Logger.d(TAG, "isAllowRequest name=" + type.getKey() + " pageNo = " + pageNo +
                " lastTime=" + lastRequestTime + " now=" + curentTime + " diff=" + delta);
        boolean result = false;
        // 取绝对值，本地时间被往前调时同样生效
        if (Math.abs(delta) <= ONE_HOUR_MILLIS) {
            // 两次请求间隔不超过一小时则跳过本次请求
            result = false;
        } else {
            result = true;
        }

        Logger.d(TAG, "isAllowRequest result = " + result);

        return result;
    }

    /**
     * The URL carries the common params and the stored page-1 server time; CacheNetRequestCallback
     * receives the response and passes it on to listener.
     */
    public static void loadCachedData(Context context, ApiInterfaceType type, int page, RequestCallback listener, Map<String, String> paramsMap) {
        String urlStr = getCacheUrl(context, type, page, paramsMap);
        ClientHolder.getClient().request(urlStr, new CacheNetRequestCallback(context, type, page, listener, paramsMap));
    }

    // 处理本地缓存回来的数据，与网络拉取的数据处理流程不同
    public static boolean processCacheData(Context context, ApiInterfaceType type, int pageNo
            , String result, RequestCallback listener) {
        // Reports code 1 with the bean on success. A parse failure, a failed cast or a null bean
        // (which fails with a NullPointerException on the setters) reports code 5 with null and
        // returns false. Unlike processNetData, a cached page 1 is marked needClearData false.
        boolean processResult = true;
        try {
            Object tempDaraObj = JsonUtil.fromJson(result, type.getDataClass());
            BaseToatalBean baseDataBean = (BaseToatalBean) tempDaraObj;
            if (pageNo == 1) {
                baseDataBean.setNeedClearData(false);
            }
            baseDataBean.setCacheData(true);
            listener.onResult(1, tempDaraObj);
        } catch (Exception e) {
            Logger.d(TAG, "processData", e);
            listener.onResult(5, null);
            processResult = false;
        }
        return processResult;
    }

    /**
     * Starts from the common params built by NetDataModelProcess and otherParams, then sets
     * server_last_update_time and pageno. createCacheParams leaves the common params out, so
     * cache-key URLs do not depend on them.
     */
    private static RequestParams createParams(Context context, long lastServerUpdateTime, int pageNo, Map<String, String> otherParams) {
        RequestParams params = NetDataModelProcess.buildCommonParams(context, otherParams);
        params.put("server_last_update_time", "" + lastServerUpdateTime);
        params.put("pageno", "" + pageNo);
        return params;
    }

    /**
     * Types not listed fall to default and give an empty path; MITO_MORE/INFO_MORE and
     * INFO_WP_LIKE_INFO/INFO_WP_LIKE_ACTION share paths.
     */
    private static String getApiPath(Context context, ApiInterfaceType type) {
        String path = "";
        switch (type) {
            case MOOD:
                path = ApiPaths.jsonMoodDataPath(context);
                break;
            case MITO:
                path = ApiPaths.jsonMitoDataPath(context);
                break;
            case INFO:
                path = ApiPaths.jsonInfoDataPath(context);
                break;
            case BANNER_ALBUM_LIST_DETAIL:
                path = ApiPaths.jsonBannerDetailDataPath(context);
                break;
            case MITO_MORE:
                path = ApiPaths.jsonMoreDetailDataPath(context);
                break;
            case INFO_MORE:
                path = ApiPaths.jsonMoreDetailDataPath(context);
                break;
            case CATEGORY:
                path = ApiPaths.jsonCategoryDataPath(context);
                break;
            case CATEGORY_DETAIL:
                path = ApiPaths.jsonCategoryDetailDataPath(context);
                break;
            case BANNER_ALBUM_LIST:
                path = ApiPaths.jsonBannerListDataPath(context);
                break;
            case STARTUP:
                path = ApiPaths.jsonStartUpDataPath(context);
                break;
            case INFO_WP_LIKE_INFO:
                path = ApiPaths.jsonInfoWpLikeInfoDataPath(context);
                break;
            case INFO_WP_LIKE_ACTION:
                path = ApiPaths.jsonInfoWpLikeInfoDataPath(context);
                break;
            case NUMBERS:
                path = ApiPaths.jsonInfoNumbersInfoDataPath(context);
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Package-level entry that discards processNetData's boolean result.
     */
    static void handleNetData(Context context, ApiInterfaceType type, int pageNo, String result
            , RequestCallback listener, Map<String, String> paramsMap) {
        processNetData(context, type, pageNo, result, listener, paramsMap);
    }

    /**
     * Possible outcomes: a successful bean with data is cached and reported as code 1. An
     * unsuccessful bean with data gives code 6. A bean without data gives code 1 with the bean and
     * returns false. A null bean gives code 6, and any exception gives code 5; only the first case
     * returns true.
     */
    private static boolean processNetData(Context context, ApiInterfaceType type, int pageNo
            , String result, RequestCallback listener, Map<String, String> paramsMap) {
        boolean processResult = true;
        if (FeatureSwitch.isEnabled()) {
            Logger.d(TAG, "processNetData  content=" + result);
        }
        try {
            Object tempDaraObj = JsonUtil.fromJson(result, type.getDataClass());
            BaseToatalBean baseDataBean = (BaseToatalBean) tempDaraObj;

            if (FeatureSwitch.isEnabled()) {
                Logger.d(TAG, "processNetData  baseDataBean == null:" + (baseDataBean == null));
                if (baseDataBean != null) {
                    Logger.d(TAG, "processNetData  baseDataBean.getData() == null:" + (baseDataBean.getData() == null));
                }
            }

            if (baseDataBean != null && baseDataBean.getData() != null) {

                if (FeatureSwitch.isEnabled()) {
                    Logger.d(TAG, "processNetData  baseDataBean=" + baseDataBean.toString());
                }

                // Defaults to false; it is switched to true below for page 1 or when the cached
                // pages must be reloaded.
                baseDataBean.setNeedClearData(false);

                // 处理统计回来的statusCode
                if (!baseDataBean.isSuccess()) {
                    processResult = false;
                    listener.onResult(6, null);
                } else {
                    if (pageNo == 1) {
                        baseDataBean.setNeedClearData(true);
                    }
                    baseDataBean.setCacheData(false);

                    Logger.d(TAG, "checkPageNeedCache type=" + type.getKey() + " pageNo = "
                            + pageNo + " result = " + DataCacheControl.isCacheNeeded(type, pageNo));
                    if (DataCacheControl.isCacheNeeded(type, pageNo)) {
                        // Must be read before putLastServerTime below overwrites it; otherwise the
                        // old URL would match the new one and the stale entry would never be
                        // deleted.
                        long beforeLastServerTime = getLastServerTime(context, type, pageNo, paramsMap);
                        long lastServerTime = baseDataBean.getServer_last_update_time();
                        String lastUrlString = buildCacheUrl(context, type, lastServerTime, pageNo, paramsMap);
                        // The response is saved under a URL that embeds the new server time. For
                        // example, with a stored time of 100 and a new time of 200, the URL
                        // containing 200 is saved and the one containing 100 is deleted.
                        DataCacheControl.saveCache(lastUrlString, result);
                        // 把之前服务器上更新时间的缓存数据删除
                        String beforeUrl = buildCacheUrl(context, type, beforeLastServerTime, pageNo, paramsMap);
                        boolean cacheUrlEquals = beforeUrl.equals(lastUrlString);
                        Logger.d(TAG, "processNetData cacheUrlEquals=" + cacheUrlEquals);
                        // When the server time is unchanged both URLs match, and deleting would
                        // remove the entry just saved.
                        if (!cacheUrlEquals) {
                            DataCacheControl.deleteCache(beforeUrl);
                        }

                        putLastServerTime(context, type, pageNo, lastServerTime, paramsMap);
                        putLastSuccessRequestTime(context, type, pageNo, paramsMap);
                    }

                    // Runs after putLastServerTime, so when page 1 was cached in this call the
                    // comparison is made against the value just written.
                    if (needReloadServerData(context, type, pageNo, baseDataBean.getServer_last_update_time(), paramsMap)) {
                        baseDataBean.setNeedClearData(true);
                        reloadServerDataToCache(context, type, pageNo, paramsMap);
                    }

                    listener.onResult(1, tempDaraObj);
                }
            } else if (baseDataBean != null) {
                baseDataBean.setNeedClearData(false);
                putLastSuccessRequestTime(context, type, pageNo, paramsMap);
                listener.onResult(1, tempDaraObj);
                processResult = false;
            } else {
                processResult = false;
                listener.onResult(6, null);
            }
        } catch (Exception e) {
            Logger.d(TAG, "processData", e);
            listener.onResult(5, null);
            processResult = false;
        }

        return processResult;
    }

    /**
     * Ignores pageNo and requests pages 1 through getPageSize() through the shared loadCallback; a
     * page size of 0 issues no requests.
     */
    private static void reloadServerDataToCache(Context context, ApiInterfaceType type, int pageNo, Map<String, String> paramsMap) {
        int cachePageCount = type.getPageSize();
        for (int i = 1; i <= cachePageCount; i++) {
            if (FeatureSwitch.isEnabled()) {
                Logger.d(TAG, "reloadSeverDataToCache i=" + i);
            }
            loadCachedData(context, type, i, loadCallback, paramsMap);
        }
    }

    /**
     * The query holds the paramsMap entries plus server_last_update_time and pageno, but not the
     * common params. This is the key that processNetData saves and deletes under.
     */
    public static String buildCacheUrl(Context context, ApiInterfaceType type, long serverUpdateTime, int pageNo, Map<String, String> paramsMap) {
        String urlString = WallpaperConstants.buildUrl(ApiPaths.homePath()) + type.getUrl();
        final RequestParams params = createCacheParams(context, serverUpdateTime, pageNo, paramsMap);

        urlString = appendParams(urlString, params);
        return urlString;
    }

    /**
     * Always embeds the stored page-1 server time, whatever pageNo is requested.
     */
    public static String getCacheUrl(Context context, ApiInterfaceType type, int pageNo, Map<String, String> paramsMap) {
        return appendParams(WallpaperConstants.buildUrl(ApiPaths.homePath()) + type.getUrl(),
                createParams(context, getLastServerTime(context, type,
                        1, paramsMap), pageNo, paramsMap));
    }

    /**
     * Built like buildCacheUrl with the stored page-1 server time. After processNetData has cached
     * page 1 with the same inputs, this returns the URL that page was saved under.
     */
    public static String getRequestUrl(Context context, ApiInterfaceType type, int pageNo, Map<String, String> paramsMap) {
        return appendParams(WallpaperConstants.buildUrl(ApiPaths.homePath()) + type.getUrl(),
                createCacheParams(context, getLastServerTime(context, type,
                        1, paramsMap), pageNo, paramsMap));
    }

    /**
     * A null map gives params holding only the two values set below.
     */
    private static RequestParams createCacheParams(Context context, long serverUpdateTime, int pageNo
            , Map<String, String> params) {
        RequestParams requestParams = null;
        if (params != null) {
            requestParams = new RequestParams(params);
        } else {
            requestParams = new RequestParams();
        }
        requestParams.put("server_last_update_time", "" + serverUpdateTime);
        requestParams.put("pageno", "" + pageNo);
        return requestParams;
    }

    /**
     * Uses "?" when the URL has no query yet and "&" otherwise: "path" becomes "path?q" and
     * "path?a=1" becomes "path?a=1&q". Null params return the URL unchanged.
     */
    public static String appendParams(String url, RequestParams params) {
        String urlString = url;
        if (params != null) {
            String paramString = params.toQueryString();

            if (urlString.indexOf("?") == -1) {
                urlString = urlString + "?" + paramString;
            } else {
                urlString = urlString + "&" + paramString;
            }
        }

        Logger.log(TAG, "urlString = " + urlString);

        return urlString;
    }

}
