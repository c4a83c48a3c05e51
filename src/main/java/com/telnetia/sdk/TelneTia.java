/*
 * Static entry point of the SDK. initialize passes the context and app key to AppInfo.init, and
 * downloadFonts hands the given fonts to AppInfo with one shared listener that logs only
 * completions and failures.
 */
package com.telnetia.sdk;

import android.content.Context;
import android.util.Log;

import com.telnetia.AppInfo;
import com.telnetia.DownloadListener;
import com.telnetia.TelneTiaFile;

import java.util.List;

/**
 * Entry of the cloud-font SDK: starts it for the application and queues the sample files of new
 * fonts.
 */
public final class TelneTia {
    /**
     * Shared by every sample download: progress is ignored, and outcomes reach only the log under
     * the tag TelneTia.
     */
    private static final DownloadListener SAMPLE_LISTENER = new DownloadListener() {
        @Override
        public void onComplete(int downloadId) {
            Log.d("TelneTia", "sample " + downloadId + " downloaded");
        }

        @Override
        public void onError(int downloadId, int errorCode, String errorMessage) {
            Log.e("TelneTia", "sample " + downloadId + " failed: " + errorCode + " " + errorMessage);
        }

        @Override
        public void onProgress(int downloadId, long downloadedBytes, long totalBytes, int progress) {
        }
    };

    /**
     * No instances; all members are static.
     */
    private TelneTia() {
    }

    public static void initialize(Context context, String appKey) {
        AppInfo.init(context, appKey);
    }

    public static void downloadFonts(List<TelneTiaFile> fonts) {
        AppInfo.downloadFonts(fonts, SAMPLE_LISTENER);
    }
}
