package gn.oversea.onlinewallpaper.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.webkit.DownloadListener;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadHelper;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.ToastHelper;

import java.net.URLDecoder;

/**
 * Web view download listener that hands file downloads to the system DownloadManager.
 */
class DownloadModeHelper implements DownloadListener {
    final CommonWebViewActivity activity;

    DownloadModeHelper(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // The file name is the last path segment, URL-decoded when well formed; if the URL ends
        // with "/", it is empty.
        String lastSegment = url.substring(url.lastIndexOf("/") + 1);
        String fileName;
        try {
            fileName = URLDecoder.decode(lastSegment);
        } catch (IllegalArgumentException e) {
            fileName = lastSegment;
        }
        Logger.d(activity.className, "onDownloadStart fileName = " + fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The mime type comes from the web view, not from the file name.
        request.setMimeType(mimetype);
        DownloadHelper.getInstance().download(activity, request, fileName);
        ToastHelper.getInstance().showToast(activity.getApplicationContext(), R.string.webview_downloading);
    }
}
