/*
 * Talks to the font service over HTTP POST and turns its JSON into TelneTiaFile objects. Region
 * queries go through queryFontRegion, which maps a region name to the form parameters. parseFonts
 * then flattens the response body, builds each font with paths under AppInfo.fontDir and sorts the
 * list by file name; when fonts were found, it schedules a delayed message to the FileHelper
 * handler. Every request uses a fresh client from createHttpClient and returns the body text only
 * on status 200, otherwise null, which the fetch methods turn into an empty list or null.
 */
package com.telnetia;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gn.oversea.onlinewallpaper.util.WallpaperConstants;

class FontServiceClient {
    /**
     * Handler() binds to the constructing thread's Looper, so a client must be built on a thread
     * that has one; parseFonts posts to it.
     */
    private Handler handler = new FileHelper(this);

    private List<TelneTiaFile> parseFonts(JSONObject jsonObject) throws JSONException {
        List<TelneTiaFile> list = new ArrayList();
        // Expects the fonts as the values of Response.body; their keys are ignored, and
        // toJSONArray keeps the values in the order of names().
        JSONObject bodyJson = jsonObject.getJSONObject("Response").getJSONObject("body");
        // An empty body has no names, giving a null array, which the loop condition treats as no
        // fonts.
        JSONArray array = bodyJson.toJSONArray(bodyJson.names());
        for (int i = 0; array != null && i < array.length(); i++) {
            // Non-object values are skipped; a font object missing any required key makes
            // parseFont throw, which aborts the whole list.
            if (array.optJSONObject(i) != null) {
                list.add(parseFont(array.getJSONObject(i)));
            }
        }
        list = sortFonts((TelneTiaFile[]) list.toArray(new TelneTiaFile[list.size()]));
        if (list.size() > 0) {
            // Message 1 reaches FileHelper after 500 ms; an empty result sends nothing.
            this.handler.sendEmptyMessageDelayed(1, 500);
        }
        return list;
    }

    /**
     * Bubble sort in place by file name. Neighbours swap only when the left one compares greater,
     * so names that compare equal keep their order. Returns a fixed-size list backed by the same
     * array.
     */
    private List<TelneTiaFile> sortFonts(TelneTiaFile[] data) {
        for (int i = 0; i < data.length - 1; i++) {
            for (int j = 0; j < data.length - i - 1; j++) {
                int s;
                String s1 = data[j].getFileName();
                String s2 = data[j + 1].getFileName();
                char[] ca1 = s1.toCharArray();
                char[] ca2 = s2.toCharArray();
                int len1 = ca1.length;
                int len2 = ca2.length;
                int len;
                // Compare only up to the shorter length; the tail is handled once k reaches len.
                if (len1 < len2) {
                    len = len1;
                } else {
                    len = len2;
                }
                int k = 0;
                // compare ignoring case first, then by the original characters
                do {
                    if (k < len) {
                        char ch1 = ca1[k];
                        char ch2 = ca2[k];
                        // Any char with code 97 or above is shifted down by 32, which maps
                        // 'a'..'z' onto 'A'..'Z', so letters first compare without case.
                        if (ch1 >= 97) {
                            ch1 = (char) (ch1 - 32);
                        }
                        if (ch2 >= 97) {
                            ch2 = (char) (ch2 - 32);
                        }
                        if (ch1 != ch2) {
                            s = ch1 - ch2;
                            break;
                        } else if (ca1[k] != ca2[k]) {
                            // Same letter in different case: the raw codes decide. With "arial"
                            // against "Arial", s = 'a' - 'A' = 32, and the uppercase name moves
                            // ahead.
                            s = ca1[k] - ca2[k];
                            break;
                        } else {
                            k++;
                        }
                    } else if (len1 == len2) {
                        // Identical names give 0, so they are not swapped.
                        s = 0;
                        break;
                    } else if (len1 > len2) {
                        // One name is a prefix of the other, and the next char of the longer one
                        // decides. "abc" against "ab" gives s = 'c' = 99, so the shorter name
                        // moves ahead. Because that char is positive in both branches, a prefix
                        // always sorts before its extensions.
                        s = ca1[len];
                        break;
                    } else {
                        s = -ca2[len];
                        break;
                    }
                } while (true);

                if (s > 0) {
                    TelneTiaFile t = data[j];
                    data[j] = data[j + 1];
                    data[j + 1] = t;
                }
            }
        }

        // Logs each real name in sorted order.
        for (TelneTiaFile telneTiaFile : data) {
            Log.d("TelneTia", telneTiaFile.getRealName());
        }
        return Arrays.asList(data);
    }

    /**
     * Posts usage data about this install (installation id, versions, locale, package name) as a
     * UTF-8 form. On status 200 it stores the current time in milliseconds under
     * telnetia_upload_time. Every failure is printed and logged, never rethrown.
     */
    static void access$200(FontServiceClient client) {
        HttpPost request = new HttpPost(WallpaperConstants.buildUrl("/service/useractionstat"));
        List<NameValuePair> params = new ArrayList();
        Log.v("TelneTia", AppInfo.getInstallationId());
        params.add(new BasicNameValuePair("installationid", AppInfo.getInstallationId()));
        params.add(new BasicNameValuePair("sdkversion", "1.0.4"));
        params.add(new BasicNameValuePair("releaseversion", AppInfo.getReleaseVersion()));
        params.add(new BasicNameValuePair("apkversion", AppInfo.getApkVersion()));
        params.add(new BasicNameValuePair("local", AppInfo.getLocal()));
        params.add(new BasicNameValuePair("mobilesystem", "Android"));
        params.add(new BasicNameValuePair("packagename", AppInfo.getPackageName()));
        try {
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            if (createHttpClient().execute(request).getStatusLine().getStatusCode() == 200) {
                AppInfo.putLong("telnetia_upload_time", new Date().getTime());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            logError(e.toString(), e);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            logError(e.toString(), e);
        } catch (ParseException e) {
            e.printStackTrace();
            logError(e.toString(), e);
        } catch (IOException e) {
            e.printStackTrace();
            logError(e.toString(), e);
        }
    }

    /**
     * Error-level log under the TelneTia tag, with the stack trace of t.
     */
    public static void logError(String msg, Throwable t) {
        Log.e("TelneTia", msg, t);
    }

    /**
     * Every listed key is required, and getString throws JSONException if any is missing. The two
     * File paths need md5 and file name set first: md5 "abc" and name "x.ttf" give
     * <fontDir>abc/sub/x.ttf and <fontDir>abc/x.ttf.
     */
    private TelneTiaFile parseFont(JSONObject jsonObject) throws JSONException {
        TelneTiaFile font = new TelneTiaFile();
        font.setRealName(jsonObject.getString("real_name"));
        font.setFileName(jsonObject.getString("file_name"));
        font.setVersion(jsonObject.getString("version"));
        font.setFilePath(jsonObject.getString("file_path"));
        font.setSamplePath(jsonObject.getString("sample_path"));
        font.setMd5(jsonObject.getString("file_md5"));
        font.setFileSize(jsonObject.getString("file_size"));
        font.setRegion(jsonObject.getString("region"));
        font.setSampleFile(fontDirFile(font.getMd5() + "/sub/" + font.getFileName()));
        font.setFontFile(fontDirFile(font.getMd5() + "/" + font.getFileName()));
        return font;
    }

    /**
     * Resolves a path under AppInfo.fontDir and rejects it if its canonical form leaves that
     * directory; an empty fontDir means the working directory. Both failure cases surface as
     * JSONException, the same exception a malformed response raises.
     */
    private static File fontDirFile(String relativePath) throws JSONException {
        File file = new File(AppInfo.fontDir + relativePath);
        String dir = AppInfo.fontDir.isEmpty() ? "." : AppInfo.fontDir;
        try {
            String basePath = new File(dir).getCanonicalPath();
            // The trailing separator stops a sibling such as fonts2 from passing as a prefix of
            // fonts.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new JSONException("font path outside font directory: " + relativePath);
            }
        } catch (IOException e) {
            // getCanonicalPath can fail with an I/O error, and that also counts as an invalid
            // path.
            throw new JSONException("invalid font path: " + relativePath);
        }
        return file;
    }

    /**
     * 10-second connect and read timeouts and an 8192-byte socket buffer; each call builds a new
     * client.
     */
    static HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        return new DefaultHttpClient(params);
    }

    private static JSONObject parseJson(String jsonStr) throws JSONException {
        return new JSONObject(jsonStr);
    }

    /**
     * Sends the package name and secret; returns the raw response text on status 200, otherwise
     * null, without parsing it.
     */
    protected String fetchRegions() throws IOException {
        HttpPost request = new HttpPost(WallpaperConstants.buildUrl("/font/1.0/service/fontinfo/partner/region"));
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("packagename", AppInfo.getPackageName()));
        params.add(new BasicNameValuePair("packagesecret", AppInfo.getPackageSecret()));
        request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        HttpResponse response = createHttpClient().execute(request);
        if (response.getStatusLine().getStatusCode() == 200) {
            return EntityUtils.toString(response.getEntity());
        }
        return null;
    }

    /**
     * A null body from any non-200 status becomes an empty list; network and JSON errors propagate
     * to the caller.
     */
    protected List<TelneTiaFile> fetchFonts(String region) throws JSONException, IOException {
        String jsonStr = queryFontRegion(region);
        if (jsonStr != null) {
            return parseFonts(parseJson(jsonStr));
        }
        return new ArrayList();
    }

    protected List<TelneTiaFile> fetchFontsForRegions(String[] regions) throws JSONException, IOException {
        // Joins with commas, e.g. {"en","fr"} gives "en,fr", which then goes through the region
        // mapping as one string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < regions.length; i++) {
            stringBuilder.append(i > 0 ? "," : "").append(regions[i]);
        }
        String jsonStr = queryFontRegion(stringBuilder.toString());
        if (jsonStr != null) {
            return parseFonts(parseJson(jsonStr));
        }
        return new ArrayList();
    }

    protected String queryFontRegion(String region) throws IOException {
        HttpPost request = new HttpPost(WallpaperConstants.buildUrl("/service/fontverifyquery"));
        List<NameValuePair> params = new ArrayList();
        // Maps the name to the region parameter. "current" sends the locale from AppInfo. Any
        // string containing "all", such as "en,all", sends no region so every region is queried.
        // "latin" and names in InputTextWatcher.LATIN_REGIONS send "latin,latin1047". "latin1047"
        // and names in LATIN1047_REGIONS send "latin1047". Anything else is sent unchanged.
        if (region.equals("current")) {
            params.add(new BasicNameValuePair("region", AppInfo.getLocal()));
        } else if (region.equals("all") || region.contains("all")) {
            // no region parameter: query fonts of all regions
        } else if (region.equals("latin")) {
            params.add(new BasicNameValuePair("region", "latin,latin1047"));
        } else if (region.equals("latin1047")) {
            params.add(new BasicNameValuePair("region", "latin1047"));
        } else {
            // Membership is tested on the whole string, so a comma-joined list matches only if it
            // is listed exactly.
            List<String> list1 = new ArrayList();
            Collections.addAll(list1, InputTextWatcher.LATIN_REGIONS);
            List<String> list2 = new ArrayList();
            Collections.addAll(list2, InputTextWatcher.LATIN1047_REGIONS);
            if (list1.contains(region)) {
                params.add(new BasicNameValuePair("region", "latin,latin1047"));
            } else if (list2.contains(region)) {
                params.add(new BasicNameValuePair("region", "latin1047"));
            } else {
                params.add(new BasicNameValuePair("region", region));
            }
        }
        // The package name and secret accompany every region query.
        params.add(new BasicNameValuePair("packagename", AppInfo.getPackageName()));
        params.add(new BasicNameValuePair("packagesecret", AppInfo.getPackageSecret()));
        request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        HttpResponse response = createHttpClient().execute(request);
        if (response.getStatusLine().getStatusCode() == 200) {
            return EntityUtils.toString(response.getEntity());
        }
        return null;
    }

    /**
     * Same comma join as fetchFontsForRegions, but it returns the raw text instead of parsed
     * fonts.
     */
    protected String queryFontRegions(String[] regions) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < regions.length; i++) {
            stringBuilder.append(regions[i]);
            if (i < regions.length - 1) {
                stringBuilder.append(",");
            }
        }
        return queryFontRegion(stringBuilder.toString());
    }

    /**
     * Parses the whole response as one font object, unlike parseFonts, which reads a set of fonts
     * under Response.body; returns null on a non-200 status.
     */
    protected TelneTiaFile fetchFontByName(String realName) throws JSONException, IOException {
        String jsonStr = queryByRealName(realName);
        if (jsonStr != null) {
            return parseFont(parseJson(jsonStr));
        }
        return null;
    }

    /**
     * The form carries only the real name.
     */
    protected String queryByRealName(String realName) throws IOException {
        HttpPost request = new HttpPost(WallpaperConstants.buildUrl("/service/fontverifyquery"));
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("realname", realName));
        request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        HttpResponse response = createHttpClient().execute(request);
        if (response.getStatusLine().getStatusCode() == 200) {
            return EntityUtils.toString(response.getEntity());
        }
        return null;
    }
}
