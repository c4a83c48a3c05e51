package gn.oversea.onlinewallpaper.activity;

import android.webkit.JavascriptInterface;

/**
 * Reloads whatever URL the activity currently holds.
 */
public class WebViewLoader {
    final CommonWebViewActivity activity;

    public WebViewLoader(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    // Called by the page on the bridge's thread, so the load runs on the UI thread
    @JavascriptInterface
    public void reload() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.webView.loadUrl(activity.currentUrl);
            }
        });
    }
}
