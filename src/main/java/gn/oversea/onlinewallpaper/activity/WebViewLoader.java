package gn.oversea.onlinewallpaper.activity;

/**
 * Reloads whatever URL the activity currently holds.
 */
public class WebViewLoader {
    final CommonWebViewActivity activity;

    public WebViewLoader(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    public void reload() {
        activity.webView.loadUrl(activity.currentUrl);
    }
}
