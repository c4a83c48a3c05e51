/*
 * Handles downloads started inside the web view of InfoWpWebViewActivity. It derives a file name
 * from the URL, queues a public download with the page's MIME type through DownloadHelper, shows a
 * downloading toast and reports the download.
 */
package gn.oversea.onlinewallpaper.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadHelper;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.ToastHelper;

import java.net.URLDecoder;

class WebDownloadListener implements DownloadListener {
    final InfoWpWebViewActivity activity;

    WebDownloadListener(InfoWpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // 文件名取自URL的最后一段
        String showName = url.substring(url.lastIndexOf("/") + 1);
        try {
            // This form of URLDecoder.decode uses the platform default charset and turns + into a
            // space; for example, my%20wall.jpg becomes "my wall.jpg".
            showName = URLDecoder.decode(showName);
        } catch (IllegalArgumentException e) {
            // A malformed escape leaves the segment as it was
            Logger.debug(activity.className, "onDownloadStart decode failed: " + e.getMessage());
        }
        // Decoding can produce a slash or backslash from %2F or %5C, so only the text after the
        // last one is kept; a%2Fb.jpg becomes b.jpg.
        showName = lastPathSegment(showName);
        // An empty name, as from a URL ending in a slash, or a dot name falls back to
        // URLUtil.guessFileName, which uses the Content-Disposition header and the MIME type.
        if (showName.isEmpty() || ".".equals(showName) || "..".equals(showName)) {
            showName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        }

        Logger.debug(activity.className, "onDownloadStart fileName = " + showName);

        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));

        // Only the MIME type from the callback is copied onto the request.
        req.setMimeType(mimetype);
        DownloadHelper.getInstance().enqueuePublic(activity, req, showName);

        ToastHelper.getInstance().showToast(activity.getApplicationContext(), R.string.webview_downloading);

        //统计
        activity.reportDownload();
    }

    /**
     * Splits on either separator, so "x\y/z.png" gives z.png. A name with neither is returned
     * whole, because lastIndexOf returns -1 and substring starts at 0.
     */
    private static String lastPathSegment(String name) {
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(index + 1);
    }


}
