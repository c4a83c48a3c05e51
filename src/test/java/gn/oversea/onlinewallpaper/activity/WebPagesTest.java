package gn.oversea.onlinewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.RealTabHost;
import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.ui.home.WallpaperActivity;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

import java.lang.reflect.Method;

/** The in-app web pages: the startup ad's link, and an info wallpaper's page with its like bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class WebPagesTest {
    @Rule
    public final Screens.Online online = new Screens.Online();

    @Test
    public void theStartupAdsLinkOpensTheWebPageWithItsUrlAndTitle() throws Exception {
        Screens.open(Screens.launcherIntent());
        Activity home = Screens.follow(WallpaperActivity.class);
        assertTrue(Screens.waitFor(() -> ImageLoaderManager.getInstance().loadBitmapFromCache(
                (String) SharePrefUtil.getValue(home, "startup_url_img", "")) != null));

        // The user taps the ad while it shows: frames wait for the clock instead of running the fade at once.
        ShadowChoreographer.setPaused(true);
        Activity ad = Screens.open(Screens.launcherIntent());
        ad.findViewById(R.id.ad_image).performClick();
        CommonWebViewActivity page = (CommonWebViewActivity) Screens.follow(CommonWebViewActivity.class);
        assertEquals(online.server.baseUrl() + "/img/orange.png", shadowOf(page.webView).getLastLoadedUrl());
        // The host's WebView tells the page's title; a page with none shows the ad's.
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "");
        assertEquals("Spring colours", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // A file that the page offers is downloaded under its own name, a "%" in it kept as it is.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(
                online.server.baseUrl() + "/img/100%.png", "", "", "image/png", 0);
        assertEquals("100%.png", lastDownloadName());
        failAndRetry(page.webView, online.server.baseUrl() + "/img/orange.png", "reload");
    }

    @Test
    public void anInfoWallpaperOpensItsPageWhoseLikeBarCountsALike() throws Exception {
        Activity home = Screens.home();
        ((TabHost) home.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        Screens.settle(500);
        ListView info = home.findViewById(R.id.info_page);
        assertTrue(Screens.waitFor(() -> info.findViewById(R.id.element_1) != null));
        info.findViewById(R.id.element_1).performClick();
        InfoDetailActivity detail = (InfoDetailActivity) Screens.follow(InfoDetailActivity.class);
        assertTrue(Screens.waitFor(() -> detail.editorLayer.getBackground() instanceof BitmapDrawable));
        detail.findViewById(R.id.settingsButton).performClick();
        Screens.settle(500);
        detail.newspicButton.performClick();

        InfoWpWebViewActivity page = (InfoWpWebViewActivity) Screens.follow(InfoWpWebViewActivity.class);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(online.server.baseUrl() + "/img/blue.png", shadowOf(web).getLastLoadedUrl());
        TextView count = page.findViewById(R.id.likeNumber);
        assertTrue(Screens.waitFor(() -> online.server.received().stream().anyMatch(r -> r.contains("/wallpaperhome/likenum?"))));
        page.findViewById(R.id.likeButton).performClick();
        assertTrue(Screens.waitFor(() -> online.server.received().stream()
                .anyMatch(r -> r.contains("/wallpaperhome/like?") && r.contains("wpid=107") && r.contains("action=1"))));
        assertTrue(Screens.waitFor(() -> "1".equals(count.getText().toString())));
        shadowOf(web).getDownloadListener().onDownloadStart(
                online.server.baseUrl() + "/img/50%off.png", "", "", "image/png", 0);
        assertEquals("50%off.png", lastDownloadName());
        failAndRetry(web, online.server.baseUrl() + "/img/blue.png", "refresh");
    }

    /**
     * The page fails to load, and the error page's script asks the bridge to load it again, as a
     * WebView lets it: only a method marked for JavaScript, called on the bridge's own thread.
     */
    private static void failAndRetry(WebView web, String url, String method) throws Exception {
        String errorPage = "file:///android_asset/show_error_html/index.html";
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", url);
        assertEquals(errorPage, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("JsInterface");
        Method retry = bridge.getClass().getMethod(method);
        assertTrue(retry.isAnnotationPresent(JavascriptInterface.class));
        Throwable[] thrown = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                retry.invoke(bridge);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        script.start();
        script.join();
        assertEquals(null, thrown[0]);
        // The web view is not touched on the bridge's thread; the load waits for the UI thread.
        assertEquals(errorPage, shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl())));
    }

    private static String lastDownloadName() {
        DownloadManager dm = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        long last = -1;
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            while (c.moveToNext()) {
                last = Math.max(last, c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
            }
        }
        // The request appends the name to the folder as it is, so it is read back undecoded.
        String path = shadowOf(shadowOf(dm).getRequest(last)).getDestination().getEncodedPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
