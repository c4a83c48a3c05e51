/*
 * Handles load errors, certificate errors and link clicks for CommonWebViewActivity's WebView,
 * writing the activity's closeOnBack and currentUrl fields.
 */
package gn.oversea.onlinewallpaper.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gn.oversea.onlinewallpaper.util.Logger;

/**
 * WebView client for the common web page: the twin of PageLoadClient, keeping currentUrl and
 * closeOnBack of CommonWebViewActivity for its back button and JsInterface.reload.
 */
class ProgressWebViewClient extends WebViewClient {
    final CommonWebViewActivity activity;

    ProgressWebViewClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.closeOnBack = true;
        activity.currentUrl = failingUrl;
        view.clearHistory();
        if (!failingUrl.startsWith("file:///")) {
            view.loadUrl("file:///android_asset/show_error_html/index.html");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of any page whose certificate fails.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d(activity.className, "shouldOverrideUrlLoading url = " + url);
        // Returning true swallows every non-HTTP(S) scheme, so the view never loads it; HTTP(S)
        // links load in the view and clear closeOnBack.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return true;
        }
        activity.closeOnBack = false;
        return false;
    }
}
