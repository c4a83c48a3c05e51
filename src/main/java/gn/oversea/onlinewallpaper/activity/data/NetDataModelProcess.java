/*
 * Fetches server data and stores it locally: essay content, client configuration, wallpaper
 * details per ckey and font lists; it also sends download and like counts. Public request methods
 * gate each call first on a minimum interval since a millisecond timestamp kept in shared
 * preferences, then on network availability. When blocked, most of them tell the ResultCallback
 * code 3 (too soon) or 4 (no network). Sent requests carry the common device parameters and a
 * callback object holding this instance. The process methods parse the returned JSON, save it and
 * write a fresh timestamp, which restarts the interval; saved client configuration can also start
 * font setup.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.telnetia.sdk.TelneTia;
import com.telnetia.InputTextWatcher;
import com.telnetia.TelneTiaFile;

import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.bean.EssayMainDataBean;
import gn.oversea.onlinewallpaper.bean.KeyiServerTelneTiaItemBean;
import gn.oversea.onlinewallpaper.bean.ServerControlAppBean;
import gn.oversea.onlinewallpaper.bean.SubModularBean;
import gn.oversea.onlinewallpaper.bean.TotalEssayDataBean;
import gn.oversea.onlinewallpaper.bean.TotalServerControlAppBean;
import gn.oversea.onlinewallpaper.bean.WallpaperDataBean;
import gn.oversea.onlinewallpaper.bussiness.table.EssayTable;
import gn.oversea.onlinewallpaper.config.ApiPaths;
import gn.oversea.onlinewallpaper.model.TelneTiaLoader;
import gn.oversea.onlinewallpaper.model.TelneTiaSet;
import gn.oversea.onlinewallpaper.source.net.RequestParams;
import gn.oversea.onlinewallpaper.util.ClientHolder;
import gn.oversea.onlinewallpaper.util.JsonUtil;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.NetworkUtils;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.StringUtil;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetDataModelProcess {

    private static final String TAG = "NetDataModelProcess";

    /**
     * Created lazily by getInstance, which is synchronized on the class, so at most one instance
     * is ever made.
     */
    private volatile static NetDataModelProcess INSTANCE = null;
    /**
     * Intervals are in milliseconds: 1000*60*60 = 3,600,000 (one hour), 1000*60*30 = 1,800,000 and
     * 1000*60*10 = 600,000. Each is compared with strict greater-than against the time since the
     * matching saved timestamp.
     */
    private static final long ESSAY_REQUEST_INTERVAL = 1000 * 60 * 60; // 1小时
    private static final long TELNETIA_REQUEST_INTERVAL = 1000 * 60 * 60; // 1小时
    private static final long SERVER_CONTROL_REQUEST_INTERVAL = 1000 * 60 * 30; // 30分钟
    private static final long WP_DETAIL_DOWNLOAD_INTERVAL = 1000 * 60 * 10; // 10分钟
    boolean started = false;

    /**
     * 单例模式
     *
     * @return NetDataModelProcess 此对象实例
     */
    public static synchronized NetDataModelProcess getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new NetDataModelProcess();
        }
        return INSTANCE;
    }

    /**
     * 获取公共参数
     */
    public static RequestParams addCommonParams(Context context, RequestParams params) {
        // A null params gets a new object; otherwise the caller's object receives the seven common
        // keys and that same object is returned.
        if (params == null) {
            params = new RequestParams();
        }
        // 网络类型
        params.put ("networktype", WallpaperUtil.getNetworkType(context));
        // imei
        params.put ("imei", WallpaperUtil.getDeviceId2(context));
        // country
        params.put ("country", WallpaperUtil.getMccMnc(context));
        // 分辨率
        params.put ("resolution", WallpaperHelper.getScreenInfo().screenWidth + "x" + WallpaperHelper.getScreenInfo().screenHeight);
        // 版本号
        params.put ("version", WallpaperUtil.getVersionName(context));
        // 渠道号
        params.put ("channel", WallpaperUtil.getOutsideUcTag());
        // 型号
        params.put ("model", WallpaperUtil.getEncodedModel());
        return params;
    }

    /**
     * Adds the same seven common keys as addCommonParams, but starts from a RequestParams built
     * from paramsMap, or from an empty one when the map is null.
     */
    public static RequestParams buildCommonParams(Context context, Map<String, String> paramsMap) {
        RequestParams params = null;
        if (paramsMap != null) {
            params = new RequestParams(paramsMap);
        } else {
            params = new RequestParams();
        }
        // 网络类型
        params.put ("networktype", WallpaperUtil.getNetworkType(context));
        // imei
        params.put ("imei", WallpaperUtil.getDeviceId2(context));
        // country
        params.put ("country", WallpaperUtil.getMccMnc(context));
        // 分辨率
        params.put ("resolution", WallpaperHelper.getScreenInfo().screenWidth + "x" + WallpaperHelper.getScreenInfo().screenHeight);
        // 版本号
        params.put ("version", WallpaperUtil.getVersionName(context));
        // 渠道号
        params.put ("channel", WallpaperUtil.getOutsideUcTag());
        // 型号
        params.put ("model", WallpaperUtil.getEncodedModel());
        return params;
    }

    /**
     * Tells observers registered on this content uri that its data changed, so they can reload.
     */
    private void notifyUriChanged(Context context, Uri uri) {
        context.getContentResolver().notifyChange(uri, null);
    }

    /**
     * 处理Essay数据
     */
    private void processEssaySuccess(Context context, String result) {
        Logger.d(TAG, "processEssaySuccessAction content = " + result);
        TotalEssayDataBean totalEssayDataBeanBean = new TotalEssayDataBean();
        // The parse result replaces the bean created just above. A null result, or a result with
        // null data, skips saving, the timestamp and the notification.
        totalEssayDataBeanBean = (TotalEssayDataBean) JsonUtil.fromJson(result,
                new TotalEssayCallback(this).getType());

        EssayMainDataBean mainDataBean = null;

        if (totalEssayDataBeanBean != null) {
            mainDataBean = totalEssayDataBeanBean.getData();
            if (mainDataBean != null) {
                mainDataBean.saveDataToDB(context);

                mainDataBean.saveExpireTime(context);
                // The essay timestamp is written only after the data is saved, so a response that
                // fails to parse does not restart the one-hour window.
                saveEssayTime(context);

                // Observers of the essay table uri are told only after the rows are written, so a
                // reload sees the new data.
                notifyUriChanged(context, EssayTable.getInstance().contentUri);
            }
        }

        Logger.d(TAG, "processEssaySuccessAction totalEssayDataBeanBean = " + totalEssayDataBeanBean + ", mainData: " + mainDataBean);
        // The raw body is written to the cache file even when parsing failed.
        // processServerControlSuccess writes the same path, so the file holds whichever response
        // was handled last.
        FileUtils.writeFile(WallpaperConstants.getExternalStoragePath() + "/AmigoPaper/cache/data/jsonData.txt", result);
    }

    /**
     * 处理壁纸详情数据
     */
    final void processWpDetailDataSuccess(Context context, String result, ResultCallback requestCallback, String ckey) {
        Logger.d(TAG, "processWpDetailDataSuccess content = " + result);
        WallpaperDataBean dataBean = new WallpaperDataBean();
        // As with essays, a null parse or null data leaves isSuccess false and skips both saving
        // and the per-ckey timestamp.
        dataBean = (WallpaperDataBean) JsonUtil.fromJson(result,
                new WallpaperDataCallback(this).getType());

        SubModularBean subDataBean = null;
        boolean isSuccess = false;

        if (dataBean != null) {
            subDataBean = dataBean.getData();
            if (subDataBean != null) {
                subDataBean.saveDataToDB(context);
                isSuccess = true;

                // Stamping this ckey starts its ten-minute window checked by
                // isWpDetailDownloadAllowed; other ckeys keep their own timestamps.
                saveWpDetailDownloadTime(context, ckey);
            }
        }

        Logger.d(TAG, "processWpDetailDataSuccess dataBean = " + dataBean + ", subData: " + subDataBean + ", update: " + isSuccess);

        // A non-null callback gets code 4 with a null list whether or not data was saved;
        // isSuccess only reaches the log.
        if (requestCallback != null) {
            requestCallback.onListResult(4,
                    (ArrayList) null);
        }
    }

    /**
     * Records a fetched font list and downloads the fonts not yet known. Each font whose real name
     * is absent from the loaded database rows is queued and saved as a local item with from "1"
     * and status "0". Every font, known or not, is also saved as a server item. result must be
     * non-null, since its size is read first.
     */
    public static void saveCloudFonts(Context context, List<TelneTiaFile> result) {
        TelneTiaLoader loader = new TelneTiaLoader();
        loader.deletePendingFonts(context);
        // loadFromDB runs after deletePendingFonts, so hasFont is checked against the rows left
        // after that deletion.
        loader.loadFromDB(context);
        TelneTiaSet loader2 = new TelneTiaSet();
        loader2.initFontStorage(context);
        ArrayList<TelneTiaFile> needDownLoadFonts = new ArrayList<>(result.size());
        for (int i = 0 ; i < result.size() ; i++) {
            TelneTiaFile font = result.get(i);
            if (!loader.hasFont(font.getRealName())) {
                needDownLoadFonts.add(font);
                TelneTiaItemBean telneTiaItemBean = new TelneTiaItemBean();
                telneTiaItemBean.setFont_file_path(font.getFontFile().getAbsolutePath());
                telneTiaItemBean.setFont_from("1");
                telneTiaItemBean.setFont_name(font.getRealName());
                telneTiaItemBean.setFont_simple_file_path(font.getSampleFile().getAbsolutePath());
                telneTiaItemBean.setFont_simple_file_url(font.getSamplePath());
                telneTiaItemBean.setFont_file_url(font.getFilePath());
                String font_show_name = font.getRealName();
                telneTiaItemBean.setFont_show_name(font_show_name);
                // Download time is the current millisecond clock as a decimal string.
                String fontMem = ""+System.currentTimeMillis();
                telneTiaItemBean.setFont_download_time(fontMem);
                telneTiaItemBean.setFont_status("0");
                telneTiaItemBean.saveDataToDB(context);
            }
            // The server item is written for each font in the list, including fonts that skipped
            // the download branch above.
            KeyiServerTelneTiaItemBean serverFontsItemBean = new KeyiServerTelneTiaItemBean();
            serverFontsItemBean.setFont_file_path(font.getFontFile().getAbsolutePath());
            serverFontsItemBean.setFont_from("1");
            serverFontsItemBean.setFont_name(font.getRealName());
            serverFontsItemBean.setFont_simple_file_path(font.getSampleFile().getAbsolutePath());
            serverFontsItemBean.setFont_simple_file_url(font.getSamplePath());
            serverFontsItemBean.setFont_file_url(font.getFilePath());
            String font_show_name = font.getRealName();
            serverFontsItemBean.setFont_show_name(font_show_name);
            String fontMem = ""+System.currentTimeMillis();
            serverFontsItemBean.setFont_download_time(fontMem);
            serverFontsItemBean.setFont_status("0");
            serverFontsItemBean.saveDataToDB(context);
        }

        // Only the queued fonts are passed on, so the list may be empty when every font is already
        // known. The TelneTia timestamp is then saved, restarting the one-hour gate in
        // isTelneTiaRequestAllowed.
        TelneTia.downloadFonts(needDownLoadFonts);
        saveTelneTiaTime(context);
    }

    /**
     * Only resets fonts marked as downloading through the loader; it touches no timestamps.
     */
    public static void clearTelneTiaData(Context context) {
        TelneTiaLoader loader = new TelneTiaLoader();
        loader.resetDownloadingFonts(context);
    }

    private void processServerControlSuccess(Context context, String result) {
        Logger.d(TAG, "processServerControlSuccessAction content = " + result);
        // Parses the client configuration. With data present it saves it, stamps the thirty-minute
        // window and may start font setup; a null parse or null data skips all of these.
        TotalServerControlAppBean totalServerControlAppBean = new TotalServerControlAppBean();
        totalServerControlAppBean = (TotalServerControlAppBean) JsonUtil.fromJson(result,
                new ServerControlAppCallback(this).getType());

        ServerControlAppBean mainDataBean = null;

        if (totalServerControlAppBean != null) {
            mainDataBean = totalServerControlAppBean.getData();
            if (mainDataBean != null) {
                mainDataBean.saveData(context);
                saveServerControlTime(context);

                // 启动动态字体加载服务
                if(!(Boolean)SharePrefUtil.getValue(context,"keyi_font_before_enable_flag",true)) {
                    if ((Boolean) SharePrefUtil.getValue(context, "keyi_font_enable_flag", true)) {
                        // The SDK is initialized with a fixed app key before initTelneTia, which
                        // then clears, imports and possibly fetches fonts.
                        TelneTia.initialize(context, "YOUR_TELNETIA_APP_KEY");
                        Logger.d(TAG, " TelneTia.initialize");
                        NetDataModelProcess.getInstance().initTelneTia(context);
                    }
                }
            }
        }


        Logger.d(TAG, "processServerControlSuccessAction totalServerControlAppBean = " + totalServerControlAppBean + ", mainData: " + mainDataBean);
        // Same cache path as processEssaySuccess, so one response overwrites the other.
        FileUtils.writeFile(WallpaperConstants.getExternalStoragePath() + "/AmigoPaper/cache/data/jsonData.txt", result);
    }

    /**
     * 处理 Essay数据
     */
    final void processEssayData(Context context, String result, ResultCallback requestCallback) {
        // The interval is checked again when the response is handled. For example, a save at time
        // T and this response at T plus 30 minutes give a diff of 1,800,000, which is not above
        // 3,600,000, so code 3 is sent and nothing is parsed.
        if(!isAllowEssayRequest2 (context)) {
            //检查到限制条件
            if (requestCallback != null) {
                requestCallback.onStringResult(3,
                        (String) null);
            }
            return;
        }

        processEssaySuccess(context, result);
    }

    /**
     * 构造公共请求参数
     */
    public static RequestParams createCommonParams(Context context) {
        // Builds a fresh RequestParams with the seven common device keys; the request builders
        // below start from it.
        RequestParams params = new RequestParams();
        // 网络类型
        params.put ("networktype", WallpaperUtil.getNetworkType(context));
        // imei
        params.put ("imei", WallpaperUtil.getDeviceId2(context));
        // country
        params.put ("country", WallpaperUtil.getMccMnc(context));
        // 分辨率
        params.put ("resolution", WallpaperHelper.getScreenInfo().screenWidth + "x" + WallpaperHelper.getScreenInfo().screenHeight);
        // 版本号
        params.put ("version", WallpaperUtil.getVersionName(context));
        // 渠道号
        params.put ("channel", WallpaperUtil.getOutsideUcTag());
        // 型号
        params.put ("model", WallpaperUtil.getEncodedModel());
        return params;
    }

    /**
     * 获取Essay数据 并进行解析，存入本地DB文件中
     *
     * @param context         Context
     * @param requestCallback requestCallback
     */
    private void requestEssayData(Context context, ResultCallback requestCallback) {
        RequestParams params = createCommonParams(context);
        // 数据过期时间
        params.put ("expire_time", "" + SharePrefUtil.getValue(context, "essay_expire_time", "1"));


        Logger.d(TAG, "requestEssayDataAction expire_time = " + SharePrefUtil.getValue(context, "essay_expire_time", "1"));

        Logger.d(TAG, "request = " + params.toString());

        // 发送网络请求
        ClientHolder.getClient().sendRequest(WallpaperConstants
                        .buildUrl("/wallpaper/Belleslettres"), params,
                new EssayActionCallback(this, context, requestCallback));
    }

    /**
     * 处理 ServerControl数据
     */
    final void processServerControlData(Context context, String result, ResultCallback requestCallback) {
        // Same re-check as processEssayData, but against the thirty-minute server control window.
        if (!isAllowServerControlRequest(context)) {
            //检查到限制条件
            if (requestCallback != null) {
                requestCallback.onStringResult(3,
                        (String) null);
            }
            return;
        }

        processServerControlSuccess(context, result);
    }

    /**
     * 获取Clientconf数据 并进行解析，存入本地DB文件中
     */
    private void requestClientConfig(Context context, ResultCallback requestCallback) {
        RequestParams params = createCommonParams(context);
        // 数据最后修改时间
        params.put ("server_last_update_time", ""
                + SharePrefUtil.getValue(context, "server_control_data_expire_time", "1"));

        // 发送网络请求
        ClientHolder.getClient().sendRequest(WallpaperConstants
                        .buildUrl("/wallpaper/Clientconf"), params,
                new ServerControlCallback(this, context, requestCallback));
    }

    /**
     * 发送后台获取壁纸详情数据的请求
     *
     */
    private void sendWpDetailRequest(Context context, String ckey,
                                             ResultCallback requestCallback) {
        // Parameters are built per ckey. The ckey is also handed to DataRequestCallback, together
        // with this instance, the context and the caller's callback.
        RequestParams params = buildWpDetailParams(
                context, ckey);

        ClientHolder.getClient().sendRequest(WallpaperConstants
                        .buildUrl(ApiPaths.wallpaperInfoBasePath()), params,
                new DataRequestCallback(this, context, requestCallback, ckey));
    }

    /**
     * 判断网络请求间隔是否满足要求
     */
    private boolean isAllowEssayRequest2(Context context) {
        // 从偏好设置中读取上次更新时间
        long readLastRequestTime = (Long) SharePrefUtil.getValue(context,
                "essay_save_time", 0L);
        // With no stored time the default 0 makes diff the whole current clock value, so the first
        // request passes. If the clock is set back below the stored time, diff is negative and
        // requests stay blocked until the clock catches up.
        long diff = System.currentTimeMillis() - readLastRequestTime;
        Logger.d(TAG, "isAllowEssayRequest System.currentTimeMillis() = " + (System.currentTimeMillis()) + " readLastRequestTime = " + readLastRequestTime + " diff = " + diff);
        // Strictly greater: exactly 3,600,000 ms after the last save is still refused.
        return diff > ESSAY_REQUEST_INTERVAL;
    }

    /**
     * 判断网络请求间隔是否满足要求(server control)
     */
    private boolean isAllowServerControlRequest(Context context) {
        // 从偏好设置中读取上次更新时间
        long readLastRequestTime = (Long) SharePrefUtil.getValue(context,
                "server_control_data_save_time", 0L);
        // Same rule as the essay check, with the 1,800,000 ms window; a missing timestamp reads as
        // 0 and allows the request.
        long diff = System.currentTimeMillis() - readLastRequestTime;

        return diff > SERVER_CONTROL_REQUEST_INTERVAL;
    }

    /**
     * 构造壁纸详情请求的参数
     *
     * @return RequestParams 构造好的请求参数
     */
    private RequestParams buildWpDetailParams(Context context, String ckey) {
        RequestParams params = createCommonParams(context);
        // 网络口id
        params.put ("ids", ckey);
        // 分辨率
        params.put ("resolution", WallpaperHelper.getScreenInfo().screenWidth + "x" + WallpaperHelper.getScreenInfo().screenHeight);
        // 壁纸排序
        params.put ("order", "1");
        // 版本号
        params.put ("version", WallpaperUtil.getVersionName(context));

        Logger.d(TAG, "requestWpDetailDataWithListener params: " + params);
        return params;
    }

    /**
     * 通知数据更新
     *
     * @param context  上下文
     * @param result   访问结果得到的字符串数据
     * @param callback 数据结果回调
     */
    final void notifyResult(Context context, String result,
                                    ResultCallback callback) {
        // Passes the raw result with code 2; a null callback means nothing happens.
        if (callback != null) {
            callback.onStringResult(2, result);
        }
    }

    /**
     * 判断壁纸详情请求间隔是否满足要求
     *
     * @param context Context
     * @param ckey 每个对象对应的唯一标识
     */
    private boolean isWpDetailDownloadAllowed(Context context, String ckey) {
        // 从偏好设置中读取上次更新时间
        long readLastRequestTime = (Long) SharePrefUtil.getValue(context,
                "downloads_save_time_" + ckey, 0L);
        // The preference key is "downloads_save_time_" plus the ckey, so each ckey has its own
        // ten-minute window; a null ckey is appended as "null".
        long diff = System.currentTimeMillis() - readLastRequestTime;
        Logger.d(TAG, "isAllowWpDetailDownloadsRequest diff=" + diff);
        return diff > WP_DETAIL_DOWNLOAD_INTERVAL;
    }

    /**
     * 保存壁纸详情请求时间
     *
     * @param context Context
     * @param ckey 每个对象对应的唯一标识
     */
    private void saveWpDetailDownloadTime(Context context, String ckey) {
        Logger.d(TAG, "saveLastWpDetailDownloadsRequestTime params=" + ckey);

        // Written under the same per-ckey key that isWpDetailDownloadAllowed reads.
        SharePrefUtil.saveValue(context, "downloads_save_time_" + ckey,
                System.currentTimeMillis());
    }

    /**
     * 保存Essay数据保存时间
     *
     * @param context Context
     */
    private void saveEssayTime(Context context) {
        // Read by isAllowEssayRequest2; writing it restarts the one-hour essay window.
        SharePrefUtil.saveValue(context, "essay_save_time",
                System.currentTimeMillis());
    }

    /**
     * 保存Server Control数据保存时间
     *
     * @param context Context
     */
    private void saveServerControlTime(Context context) {
        // Read by isAllowServerControlRequest; writing it restarts the thirty-minute window.
        SharePrefUtil.saveValue(context,
                "server_control_data_save_time", System.currentTimeMillis());
    }

    /**
     * One-hour gate for font list fetching, read from telnetia_save_time, which saveCloudFonts
     * updates through saveTelneTiaTime.
     */
    private boolean isTelneTiaRequestAllowed(Context context) {
        // 从偏好设置中读取上次更新时间
        long readLastRequestTime = (Long) SharePrefUtil.getValue(context,
                "telnetia_save_time", 0L);
        long diff = System.currentTimeMillis() - readLastRequestTime;

        return diff > TELNETIA_REQUEST_INTERVAL;
    }

    private static void saveTelneTiaTime(Context context) {
        SharePrefUtil.saveValue(context, "telnetia_save_time", System.currentTimeMillis());
    }

    /**
     * Registers bundled font assets in the database. It lists the root asset folder and keeps
     * names accepted by StringUtil.isFontFile, except Roboto-Regular.ttf. For each it builds an
     * item with from "0", status "2", the asset name as file path and empty URLs.
     */
    private static void loadLocalFonts(Context context) {
        AssetManager am = context.getAssets();
        ArrayList<TelneTiaItemBean> fonts = new ArrayList<>();
        try {
            String[] files = am.list("");
            for (String f : files) {
                if (StringUtil.isFontFile(f) == false) {
                    continue;
                }
                if ("Roboto-Regular.ttf".equals(f)) {
                    continue;
                }
                String fontname;
                // The name ends at the first dot, so "Open.Sans.ttf" becomes "Open", and a name
                // with no dot is kept whole.
                int idx = f.indexOf(".");
                if (idx == -1) {
                    fontname = f;
                } else {
                    fontname = f.substring(0, idx);
                }
                TelneTiaItemBean telneTiaItemBean = new TelneTiaItemBean();
                telneTiaItemBean.setFont_file_path(f);
                telneTiaItemBean.setFont_from("0");
                telneTiaItemBean.setFont_name(fontname);
                telneTiaItemBean.setFont_simple_file_path("");
                telneTiaItemBean.setFont_simple_file_url("");
                telneTiaItemBean.setFont_file_url("");
                telneTiaItemBean.setFont_show_name(fontname);
                String fontMem = ""+System.currentTimeMillis();
                telneTiaItemBean.setFont_download_time(fontMem);
                telneTiaItemBean.setFont_status("2");
                fonts.add(telneTiaItemBean);
            }
        } catch (IOException e) {
            // On a listing failure the stack trace is printed and the fonts gathered so far are
            // still stored below.
            e.printStackTrace();
        }

        TelneTiaLoader telneTiaLoaderLocal = new TelneTiaLoader();
        telneTiaLoaderLocal.loadFromDB(context);
        //进行添加数据库的字体
        for (int index = 0; index < fonts.size() ; index++) {
            TelneTiaItemBean item = fonts.get(index);
            // A name missing from the loaded rows is saved as a new local font.
            if (!telneTiaLoaderLocal.hasFont(item.getFont_name())) {
                item.saveDataToDB(context);
            } else {
                // For a known name, the rows with that name are loaded. The local item is saved
                // only when exactly one row exists and it came from the cloud (from "1"); the item
                // then takes that row's download time. Zero rows, several rows or a local row
                // leave it alone.
                TelneTiaLoader telneTiaLoaderSpecifiedName = new TelneTiaLoader();
                telneTiaLoaderSpecifiedName.loadFontByName(context, item.getFont_name());
                List<TelneTiaItemBean> cloudBeans = (List) telneTiaLoaderSpecifiedName.getDataSet();
                if (cloudBeans != null && cloudBeans.size() == 1) {
                    TelneTiaItemBean telneTiaItemBean = cloudBeans.get(0);
                    if (telneTiaItemBean != null ) {
                        if ("1".equals(telneTiaItemBean.getFont_from())) {
                            item.setFont_download_time(telneTiaItemBean.getFont_download_time());
                            item.saveDataToDB(context);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears pending download ids held by the font loader; initTelneTia calls this first.
     */
    private static void clearAllCloudFonts(Context context) {
        TelneTiaLoader loader = new TelneTiaLoader();
        loader.clearPendingDownloadIds(context);
    }

    /**
     * 初始化动态加载字体
     * @param context
     */
    public void initTelneTia(Context context) {
        // Order: pending download ids are cleared and bundled fonts imported on every call, and
        // only then is a cloud fetch considered.
        clearAllCloudFonts(context);
        loadLocalFonts(context);
        if ((Boolean)SharePrefUtil.getValue(context,"keyi_font_enable_flag",true)) {
            // The fetch needs the enable flag (default true), more than an hour since the last
            // saved font list, and an available network.
            if (isTelneTiaRequestAllowed(context) && NetworkUtils.isNetworkAvailable(context, false)) {
                Logger.d(TAG, "start get font files!");

                String[] fonts = new String[]{"latin", "hi"};
                // Requests the font lists for the two listed categories; FontFilesCallback
                // receives them along with this instance and the context.
                InputTextWatcher.getInstance().fetchFonts(fonts, new FontFilesCallback(this, context));
            }
        }
    }

    /**
     * Sends a download count for id with no interval or network check and no caller callback;
     * DownDataCallback only holds this instance.
     */
    public void requestDownloadCount(Context context, int id) {
        RequestParams params = createCommonParams(context);
        params.put("id", "" + id);
        params.put("resolution", WallpaperHelper.getScreenInfo().screenWidth + "x" + WallpaperHelper.getScreenInfo().screenHeight);
        params.put("version", WallpaperUtil.getVersionName(context));

        Logger.d(TAG, "requestDownData params: " + params);

        ClientHolder.getClient().sendRequest(WallpaperConstants
                        .buildUrl("/wallpaper/addDown"), params,
                new DownDataCallback(this));
    }

    /**
     * Same shape as requestDownloadCount, adding islike as the decimal form of like, sent to the
     * addLike path.
     */
    public void requestLike(Context context, int id, int like) {
        RequestParams params = createCommonParams(context);
        params.put("id", "" + id);
        params.put("resolution", WallpaperHelper.getScreenInfo().screenWidth + "x" + WallpaperHelper.getScreenInfo().screenHeight);
        params.put("version", WallpaperUtil.getVersionName(context));
        params.put("islike", "" + like);

        Logger.d(TAG, "requestLikeData params: " + params);

        ClientHolder.getClient().sendRequest(WallpaperConstants
                        .buildUrl("/wallpaper/addLike"), params,
                new LikeDataCallback(this));
    }

    /**
     * 自动/手动获取Essay数据 并进行解析，存入本地DB文件中
     *
     * @param context         Context
     * @param requestCallback requestCallback
     */
    public void requestEssayDataIfAllowed(Context context, ResultCallback requestCallback) {
        // check if the request interval fulfills the least interval time
        Logger.d(TAG, "requestEssayData isAllowEssayRequest(context) = " + isAllowEssayRequest2(context));
        // Order matters: the interval is checked before the network, so a recent save reports code
        // 3 even when offline. Code 4 is reported only once the interval has passed.
        if (!isAllowEssayRequest2(context)) {
            // 检测到有限制条件
            if (requestCallback != null) {
                requestCallback.onStringResult(3,
                        (String) null);
            }
            return;
        }

        // check network' availability
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            if (requestCallback != null) {
                requestCallback.onStringResult(4,
                        (String) null);
            }
            return;
        }

        // 执行Essay数据请求逻辑
        requestEssayData(context, requestCallback);
    }

    /**
     * 自动/手动获取壁纸详情数据(直接根据传递过来的ckey进行请求)
     *
     * @param context
     * @param ckey
     * @param requestCallback
     */
    public void requestWpDetail(Context context, String ckey, ResultCallback requestCallback) {
        Logger.d(TAG, "isAllowWpDetailDownloadsRequest params = " + ckey + " result = " + isWpDetailDownloadAllowed(context,
                ckey));
        // Unlike the essay and server control paths, a blocked interval returns without telling
        // the callback.
        if (!isWpDetailDownloadAllowed(context, ckey)) {
            return;
        }
        // check network' availability
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            // No network gives code 4, the same code processWpDetailDataSuccess reports after a
            // response.
            if (requestCallback != null) {
                requestCallback.onStringResult(4,
                        (String) null);
            }
            return;
        }

        // 发送壁纸详情后台请求
        sendWpDetailRequest(context, ckey, requestCallback);
    }

    /**
     * 自动/手动获取ServerControl数据 并进行解析，存入本地DB文件中
     *
     * @param context         Context
     * @param requestCallback requestCallback
     */
    public void requestServerControl(Context context, ResultCallback requestCallback) {
        // check if the request interval fulfills the least interval time
        if (!isAllowServerControlRequest(context)) {
            // 检测到有限制条件
            if (requestCallback != null) {
                // Same order as the essay request: code 3 for a recent save, then code 4 for no
                // network, then the Clientconf request.
                requestCallback.onStringResult(3,
                        (String) null);
            }
            return;
        }

        // check network' availability
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            if (requestCallback != null) {
                requestCallback.onStringResult(4,
                        (String) null);
            }
            return;
        }

        // 执行Clientconf数据请求逻辑
        requestClientConfig(context, requestCallback);
    }
}
