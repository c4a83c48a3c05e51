/*
 * Static state set by init: the application context, the key, and the font folder path under the
 * app's files directory. Every preference-based getter reads the "telnetia" SharedPreferences
 * through the stored context, so init must run before any of them. getInstallationId creates a
 * random UUID on first use and keeps it. downloadFonts queues the missing sample files on
 * DownloadManager.
 */
package com.telnetia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The SDK's state: the application, its key and the folder that holds the fonts, with the
 * values its service calls send.
 */
public final class AppInfo {
    /**
     * Ends with a separator, as in filesDir/telnetia/, so file names can be appended directly; it
     * stays empty until init runs.
     */
    static String fontDir = "";
    private static Context context;
    private static String packageSecret;

    private AppInfo() {
    }

    public static void init(Context appContext, String appKey) {
        context = appContext.getApplicationContext();
        packageSecret = appKey;
        // Only the path is built here; the folder itself is not created.
        fontDir = new File(context.getFilesDir(), "telnetia").getPath() + File.separator;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("telnetia", Context.MODE_PRIVATE);
    }

    static String getInstallationId() {
        // The id is generated on the first call and stored with apply, which writes
        // asynchronously; later calls read the same id from the in-memory preferences.
        String id = prefs().getString("telnetia_installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("telnetia_installation_id", id).apply();
        }
        return id;
    }

    static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getApkVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    static String getLocal() {
        return Locale.getDefault().getLanguage();
    }

    static String getPackageName() {
        return context.getPackageName();
    }

    static String getPackageSecret() {
        return packageSecret;
    }

    static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    static boolean isUploaded() {
        // Any nonzero value stored under telnetia_upload_time, for example through putLong, counts
        // as uploaded.
        return prefs().getLong("telnetia_upload_time", 0L) != 0L;
    }

    /**
     * Queues the sample file of each font that has none yet; the listener hears of each one.
     */
    public static void downloadFonts(List<TelneTiaFile> fonts, DownloadListener listener) {
        for (TelneTiaFile font : fonts) {
            File sample = font.getSampleFile();
            // A font with no sample file object, or whose sample already exists on disk, is
            // skipped.
            if (sample != null && !sample.exists()) {
                DownloadManager.getInstance().add(new DownloadRequest(Uri.parse(font.getSamplePath()))
                        .setDestination(Uri.fromFile(sample)).setListener(listener));
            }
        }
    }
}
