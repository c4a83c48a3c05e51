package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.util.Logger;

/**
 * Bridge object exposed to the info web view page.
 */
public class JsBridge {
    final InfoWpWebViewActivity activity;

    public JsBridge(InfoWpWebViewActivity activity) {
        this.activity = activity;
    }

    // Reloads the URL that failed to load
    public void refresh() {
        activity.webView.loadUrl(activity.lastUrl);
        Logger.d(activity.className, "refresh mFailUrl = " + activity.lastUrl);
    }
}
