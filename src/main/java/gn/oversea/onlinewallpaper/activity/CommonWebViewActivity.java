/*
 * Shows a web page in a ProgressWebView, titled by page text or a fallback title. onCreate sets
 * the layout and reads the "title" and "loadurl" extras, then wires the back button, web client,
 * download listener and a JavaScript bridge before loading the URL. onText sets the title bar,
 * falling back to the extra when the text is empty. Back presses walk the web history unless
 * closeOnBack is set or no history remains.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.view.OnTextListener;
import gn.oversea.onlinewallpaper.view.ProgressWebView;

public class CommonWebViewActivity extends BaseActivity implements OnTextListener {
    String currentUrl;
    /**
     * When true, back closes the activity at once, even if the page has history.
     */
    boolean closeOnBack = false;
    private String title;
    private String url;
    ProgressWebView webView;

    /**
     * read intent extras
     */
    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("loadurl");
    }

    /**
     * setup views
     */
    private void setupViews() {
        setupBackButton();
        setupWebView();
    }

    /**
     * set up back button
     */
    private void setupBackButton() {
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    }

    /**
     * setup web view
     *
     */
    private void setupWebView() {
        webView = (ProgressWebView) findViewById(R.id.webview);

        // This activity is passed as the listener, so it receives the page text through onText.
        webView.setScrollListener(this);

        webView.setWebViewClient(new ProgressWebViewClient(this));

        webView.setDownloadListener(new DownloadModeHelper(this));

        // enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled first, so page scripts can reach the WebViewLoader object under
        // the name "JsInterface".
        webView.addJavascriptInterface(new WebViewLoader(this), "JsInterface");
        webView.loadUrl(url);
    }

    /**
     * handles click on back button
     */
    public void handleBack() {
        // Back finishes when closeOnBack is set or when the WebView has no earlier page, and
        // otherwise steps one page back.
        if (closeOnBack) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

    }

    @Override
    public void onText(String text) {
        // Both null and empty text fall back to the title from the intent.
        if (TextUtils.isEmpty(text)) {
            ((TextView) findViewById(R.id.title)).setText(title);
        } else {
            ((TextView) findViewById(R.id.title)).setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rules as the on-screen back button.
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_activity);
        // The extras must be read before setupViews, because setupWebView loads url at once.
        readIntentExtras();
        setupViews();
    }
}
