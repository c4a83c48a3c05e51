package gn.oversea.onlinewallpaper.activity;

import android.webkit.JavascriptInterface;

import gn.oversea.onlinewallpaper.util.Logger;

/**
 * Bridge object exposed to the info web view page.
 */
public class JsBridge {
    final InfoWpWebViewActivity activity;

    public JsBridge(InfoWpWebViewActivity activity) {
        this.activity = activity;
    }

    // Reloads the URL that failed to load; the page calls this on the bridge's thread, so the load
    // runs on the UI thread
    @JavascriptInterface
    public void refresh() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.webView.loadUrl(activity.lastUrl);
            }
        });
        Logger.d(activity.className, "refresh mFailUrl = " + activity.lastUrl);
    }
}
