/*
 * Runs the "mito" home feed: a pull-to-refresh MitoPage list backed by MitoAdapter over dataList,
 * with a banner header and a footer. createContent requests data through
 * DataCacheControl.loadPage. A pull-down refresh resets pageIndex to 1, calls refreshPage and
 * sends a statistic. Responses passed to onDataLoaded merge album item sets into dataList, keep
 * the modular bean, then call loadContent to attach header and footer and notify the adapter.
 * Views are looked up in onFinishInflate, so inflation must finish before any load or page-state
 * call.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.MitoBean;
import gn.oversea.onlinewallpaper.bean.MitoModularBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.ui.home.ViewFactory;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.adapter.MitoAdapter;
import gn.oversea.onlinewallpaper.source.refreshlistview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MitoLayer extends StateLayer implements RefreshListener {
    private static final String TAG5 = "MitoLayer";
    private MitoPageHeader pageHeader;
    private MitoPageFooter pageFooter;
    private MitoPage page = null;
    private MitoAdapter adapter = null;
    /**
     * The list given to MitoAdapter in initAdapter; onDataLoaded clears or appends to it and
     * loadContent notifies the adapter.
     */
    private ArrayList<ItemDataSet> dataList = new ArrayList<ItemDataSet>();
    private MitoModularBean modularBean = null;
    /**
     * Starts at 1 and is reset to 1 by onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Kept for the network check in onPageShow.
     */
    private Context context;

    /**
     * A single callback instance serves both loadPage and requestPage.
     */
    private RequestCallback callback = new MitoRequestCallback(this);

    public MitoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    void onDataLoaded(int pageIndex, Object responseData) {
        MitoBean mitoBean = (MitoBean) responseData;
        // A response without data still counts as success, so state views are hidden and the
        // refresh indicator stops.
        if (mitoBean.getData() == null) {
            onLoadResult(true, mitoBean.isCacheData());
        } else if (mitoBean.isCacheData() && dataList.size() != 0) {
            onLoadResult(true, mitoBean.isCacheData());
        } else {
            // Clearing first makes a refresh replace the list: 12 sets plus a clearing response of
            // 9 leaves 9, while without the flag it leaves 21.
            if (mitoBean.isNeedClearData()) {
                dataList.clear();
            }
            modularBean = mitoBean.getData();
            List<ItemDataSet> listLatest = modularBean.getAlbum().getItemSets();
            dataList.addAll(listLatest);
            onLoadResult(true, mitoBean.isCacheData());
            loadContent();
        }

    }

    private void updateView(boolean succeeded, boolean isCacheData) {
        // The refresh indicator is stopped before the load result is applied.
        page.stopRefresh();
        page.finishLoad(succeeded, isCacheData);
    }

    private void initAdapter() {
        adapter = new MitoAdapter(getContext(), dataList);
        page.setAdapter(adapter);
    }

    private void loadPage() {
        // Refresh goes through refreshPage, while the first load in requestPage uses loadPage.
        DataCacheControl.refreshPage(ApiInterfaceType.MITO, pageIndex, callback);

    }

    private void reportRefresh() {
        InnerStatisticsInfo info = new InnerStatisticsInfo();
        InnerStatisticsInfo.PULLDOWNREFRESH pulldownrefresh = info.new PULLDOWNREFRESH();
        pulldownrefresh.type = 1;
        pulldownrefresh.action = 1;
        // Pull-down refresh record: type 1, action 1, position "mito"; the context must be a
        // BaseActivity.
        pulldownrefresh.clickPos = "mito";
        ((BaseActivity) getContext()).sendStatistics(pulldownrefresh);
    }

    protected void onLoadResult(boolean succeeded, boolean isCacheData) {
        // On failure the network-failure state replaces the content; updateView runs in both
        // cases.
        if (succeeded)
            hideAll();
        else
            loadData(R.string.network_failure);
        updateView(succeeded, isCacheData);

    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // Starts a network-checked load, then shows the loading state.
        loadWithNetworkCheck(context);
        showLoading();
    }

    @Override
    public void setLoadingVisible(boolean loading) {
        super.setLoadingVisible(loading);
        // The banner restarts auto-scrolling whatever value loading has.
        pageHeader.startBannerScroll();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
    }

    @Override
    public void setPageEnabled(boolean enabled) {
        super.setPageEnabled(enabled);
        // The banner stops scrolling whether the page is enabled or disabled.
        pageHeader.stopBannerScroll();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        pageHeader.startBannerScroll();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        pageHeader.stopBannerScroll();
    }

    @Override
    public void onRefresh() {
        Logger.d(TAG5, "IXListViewListener onRefresh");
        // Resetting to 1 makes every refresh start from the first page.
        pageIndex = 1;
        loadPage();
        reportRefresh();
    }

    @Override
    public void onLoadMore() {
        Logger.d(TAG5, "IXListViewListener onLoadMore");
        // Only shows the loading state; pull-to-load is disabled in onFinishInflate.
        showLoading();
    }

    @Override
    protected void createContent() {
        requestPage();
    }

    @Override
    protected void loadContent() {
        // The header is added only while the list reports exactly one header view, and the footer
        // only while it has none. Once added, the counts rise, so repeated loads do not add them
        // twice. modularBean must already be set.
        if (page.getHeaderViewsCount() == 1)
                page.addHeaderView(pageHeader);
        if (page.getFooterViewsCount() == 0)
                page.addFooterView(pageFooter);
        pageHeader.bindModular(modularBean);
        adapter.notifyDataSetChanged();
    }

    protected void requestPage() {
        DataCacheControl.loadPage(ApiInterfaceType.MITO, pageIndex, callback);
    }

    @Override
    public void onNetworkUnavailable() {
        showLoading();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is found first because initAdapter and all later settings act on it. Header and
        // footer are inflated separately here and are added only in loadContent.
        page = (MitoPage) findViewById(R.id.mito_page);
        pageHeader = (MitoPageHeader) ViewFactory.inflate(getContext(), R.layout.mito_page_header);
        pageFooter = (MitoPageFooter) ViewFactory.inflate(getContext(), R.layout.mito_page_footer);
        initAdapter();
        page.setPullRefreshEnable(true);
        page.setPullLoadEnable(false);
        page.setRefreshListener(this);
        page.setAutoLoadEnable(true);
        // The Universal Image Loader listener pauses image loading while the list scrolls and
        // flings.
        page.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true, true));
    }

}
