/*
 * Shows a web page for an item together with a like layer and two share panels. The URL, title and
 * item come from the intent; only the item is required. The web view runs JavaScript with a bridge
 * named JsInterface. currentPanel records which share panel is shown: the main one (shareMask),
 * the secondary one (shareSub) or none. Every switch goes through animatePanel, which cancels any
 * running fade first. Back presses unwind from secondary panel to main, main to none, then web
 * history, then finishing. Opening, sharing and downloading each send a BI event and a link record
 * carrying the item's wallpaper id.
 */
package gn.oversea.onlinewallpaper.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.InfoLikeLayer;
import gn.oversea.onlinewallpaper.view.OnTextListener;
import gn.oversea.onlinewallpaper.view.ProgressWebView;
import gn.oversea.onlinewallpaper.view.ShareStateListener;
import gn.oversea.onlinewallpaper.view.ShareSubUIPager;
import gn.oversea.onlinewallpaper.view.ShareToolsUI;

public class InfoWpWebViewActivity extends BaseActivity implements OnTextListener, ShareStateListener {
    private static final boolean DEBUG = false;
    ProgressWebView webView;
    String lastUrl;
    /**
     * When true, back finishes the screen at once instead of walking the web history.
     */
    boolean finishOnBack = false;
    private InfoLikeLayer likeLayer;
    private AnimatorSet animatorSet = null;
    private ShareToolsUI shareToolsUI;
    private String title;
    private String loadUrl;
    View shareMask;
    View shareSub;
    private View.OnClickListener clickListener=new PanelClickListener(this);
    private View currentPanel;
    private ItemInfo itemInfo;

    /**
     * A missing item throws; title and URL may be null.
     */
    private void readIntent() {
        title = getIntent().getStringExtra("title");
        loadUrl = getIntent().getStringExtra("loadurl");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            itemInfo = bundle.getParcelable("bundle_iteminfo");
        }
        if (itemInfo == null) {
            throw new RuntimeException("Source is null!!!!");
        }
    }

    /**
     * Must run after readIntent, since the web view loads loadUrl and the like layer and
     * statistics code read itemInfo.
     */
    private void initView() {
        initBackButton();
        initWebView();
        initLikeLayer();
        initShareViews();
    }

    private void initBackButton() {
        findViewById(R.id.back).setOnClickListener(clickListener);
    }

    private void initWebView() {
        webView = (ProgressWebView) findViewById(R.id.webview);
        webView.setScrollListener(this);
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(this), "JsInterface");
        webView.loadUrl(loadUrl);
        Logger.d(className, "initWebView mLoadUrl = " + loadUrl);
        // The visit is reported as soon as loading starts, not when the page finishes.
        reportOpen();
    }

    private void initShareViews() {
        shareMask = findViewById(R.id.share_mask);
        shareToolsUI = (ShareToolsUI) shareMask.findViewById(R.id.share_main_ui);
        shareToolsUI.showTextTools(this,loadUrl);
        shareMask.setOnClickListener(clickListener);
        shareSub = findViewById(R.id.share_sub);
        ((ShareSubUIPager) shareSub.findViewById(R.id.share_sub_ui)).loadShareTextTools(this,loadUrl);
        shareSub.setOnClickListener(clickListener);
    }

    private void initLikeLayer() {
        likeLayer = (InfoLikeLayer) findViewById(R.id.infolike);
        likeLayer.setWallpaper(itemInfo);
    }

    private void cancelAnimation() {
        // Called before each new fade so two animator sets never run on the panels at once.
        if (animatorSet!=null) {
            animatorSet.cancel();
            animatorSet=null;
        }
    }


    private void reportOpen() {
        sendBiStatistics(BIStatisticsInfo.ACTION_VALUE_URL_VISIT);
        sendOpenLink();
    }

    private void reportShare() {
        sendBiStatistics(BIStatisticsInfo.ACTION_VALUE_URL_SHARE);
        sendShareLink();
    }

    final void reportDownload() {
        sendBiStatistics(BIStatisticsInfo.ACTION_VALUE_URL_FILE_DOWNLOAD);
        sendDownloadLink();
    }

    private void sendOpenLink() {
        // WallpaperUrlLink is an inner class, so a fresh InnerStatisticsInfo is created only to
        // own it; the three send methods differ only in action.
        InnerStatisticsInfo.WallpaperUrlLink wallpaperUrlLink = new InnerStatisticsInfo().new WallpaperUrlLink();
        wallpaperUrlLink.type = 1;
        wallpaperUrlLink.action = InnerStatisticsInfo.WallpaperUrlLink.ACTION_VISIT;
        fillWallpaperId(wallpaperUrlLink);
        sendStatistics2(wallpaperUrlLink);
    }

    private void sendShareLink() {
        InnerStatisticsInfo.WallpaperUrlLink wallpaperUrlLink = new InnerStatisticsInfo().new WallpaperUrlLink();
        wallpaperUrlLink.type = 1;
        wallpaperUrlLink.action = InnerStatisticsInfo.WallpaperUrlLink.ACTION_SHARE;
        fillWallpaperId(wallpaperUrlLink);
        sendStatistics2(wallpaperUrlLink);
    }

    private void sendDownloadLink() {
        InnerStatisticsInfo.WallpaperUrlLink wallpaperUrlLink = new InnerStatisticsInfo().new WallpaperUrlLink();
        wallpaperUrlLink.type = 1;
        wallpaperUrlLink.action = InnerStatisticsInfo.WallpaperUrlLink.ACTION_DOWNLOAD;
        fillWallpaperId(wallpaperUrlLink);
        sendStatistics2(wallpaperUrlLink);
    }


    public void togglePanel(){
        // With no panel it shows the main one, from the main one it hides it, and from the
        // secondary one it hides that one.
        if (getCurrentPanel()==null) {
            showPanel(true,shareMask);
        } else if (getCurrentPanel()==shareMask) {
            showPanel(false,shareMask);
        } else {
            showPanel(false,shareSub);
        }
    }

    @Override
    public void onText(String s) {
        ((TextView) findViewById(R.id.title)).setText(s);
    }

    @Override
    public void onShareModeChanged(boolean start) {
        if(start){
            animatePanel(true,shareMask,shareSub);
            showPanel(false,shareMask);
            reportShare();
        }
    }

    public void showPanel(boolean show,View animateIn) {
        animatePanel(show,animateIn,null);
    }

    public void animatePanel(final boolean show, View animateIn, final View animateOut){
        cancelAnimation();
        // The incoming view is made visible first so its fade can be seen. currentPanel is set to
        // it only when showing and cleared when hiding.
        animateIn.setVisibility(View.VISIBLE);
        if (show) {
            currentPanel=animateIn;
        } else {
            currentPanel=null;
        }
        // Example: show=true gives start 0 and end 1, so animateIn fades 0 to 1 and animateOut 1
        // to 0. GONE for the outgoing view and VISIBLE for the incoming one go to the end
        // listener. show=false reverses both fades and both visibilities.
        final float start=show?0:1;
        final float end=1-start;
        final int visibilityOut=show?View.GONE:View.VISIBLE;
        final int visibilityIn=show?View.VISIBLE:View.GONE;
        animatorSet= AnimatorHelper.createAnimatorSet();
        animatorSet.addListener(new AnimatorEndListener(this,animateOut,visibilityOut,animateIn,visibilityIn));
        animatorSet.setDuration(getResources().getInteger(R.integer.config_animate_detail_alpha_duration));
        // Without an outgoing view only the incoming fade is played.
        if (animateOut!=null) {
            ObjectAnimator outAnimator= AnimatorHelper.animateProperty(animateOut,"alpha",new float[]{end,start});
            animatorSet.playTogether(outAnimator);
        }
        ObjectAnimator inAnimator=AnimatorHelper.animateProperty(animateIn,"alpha",new float[]{start,end});
        animatorSet.playTogether(inAnimator);
        animatorSet.start();
    }

    public View getCurrentPanel() {
        return currentPanel;
    }

    public void fillWallpaperId(StatisticsInfo.Info info) {
        // Items that are not WallpaperInfo are read as LocalInfo. The id is stored as text, and
        // only on InnerInfo records.
        int wallpaperId=itemInfo instanceof WallpaperInfo ? ((WallpaperInfo)itemInfo).wp_id : ((LocalInfo)itemInfo).wallpaper_id;
        if (info instanceof InnerStatisticsInfo.InnerInfo) {
            ((InnerStatisticsInfo.InnerInfo)info).wallpaper_id=""+wallpaperId;
        }
    }

    @Override
    public void onShareMainShown() {
        // Swaps to the secondary panel only while the main one is current.
        if (getCurrentPanel() == shareMask) {
            animatePanel(true, shareSub, shareMask);
        }
    }

    public void sendStatistics2(StatisticsInfo.Info info) {
        sendStatistics(info);
    }

    public void sendBiStatistics(String action) {
        // Changes the shared statistics object in place before sending, so its action and
        // wallpaper id stay set for whoever uses it next.
        BIStatisticsInfo biStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        biStatisticsInfo.setAction(action).setWallpaperId("" + ((WallpaperInfo) itemInfo).wp_id);
        BIStatisticsImpl.sendData(getApplicationContext(), biStatisticsInfo, false);
    }

    @Override
    public void onShareSubClicked() {
        animatePanel(true,shareMask,shareSub);
    }

    public void goBackOrFinish() {
        // The flag takes precedence over history, and history is used only when the web view can
        // go back.
        if(finishOnBack){
            finish();
        }else if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the innermost share view first, so back never leaves the screen while a panel is
        // open.
        if(currentPanel == shareSub){
            animatePanel(true,shareMask,shareSub);
        }else if(currentPanel==shareMask){
            showPanel(false, shareMask);
        } else {
            goBackOrFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and readIntent must come before
        // initView because setup reads the URL and item.
        setContentView(R.layout.infowp_webview_activity);
        readIntent();
        initView();
    }

}
