package gn.oversea.onlinewallpaper.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gn.oversea.onlinewallpaper.util.Logger;

/**
 * WebView client for the info page: shows a local error page on failure and keeps non-HTTP URLs
 * out of the web view.
 */
class PageLoadClient extends WebViewClient {
    final InfoWpWebViewActivity activity;

    PageLoadClient(InfoWpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // After an error, back closes the screen, and lastUrl keeps the address JsBridge.refresh
        // reloads.
        activity.finishOnBack = true;
        activity.lastUrl = failingUrl;
        view.clearHistory();
        // Local file URLs are not replaced, so a failing error page cannot loop on itself.
        if (!failingUrl.startsWith("file:///")) {
            view.loadUrl("file:///android_asset/show_error_html/index.html");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // On any certificate error the load is cancelled.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d(activity.className, "shouldOverrideUrlLoading url = " + url);
        boolean res;
        // Returning true stops the web view from loading non-HTTP(S) schemes; HTTP(S) loads go
        // ahead.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            res = true;
        } else {
            res = false;
            // A successful navigation clears the finish-on-back flag set by an error.
            activity.finishOnBack = false;
        }

        return res;
    }
}
