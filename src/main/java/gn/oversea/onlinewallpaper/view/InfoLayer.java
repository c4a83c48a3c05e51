/*
 * Info tab that loads the INFO page through DataCacheControl and shows it in an InfoPage list with
 * a banner header and a footer. The accumulated item sets back an InfoAdapter. onFinishInflate
 * wires up the list, the adapter and the refresh listener, and createContent starts the first
 * load. Every response is handed to loadCallback, and onInfoLoaded then updates the list state,
 * merges the item sets and calls loadContent. Pull-to-refresh resets the page to 1 and requests a
 * fresh page through the same callback. Several lifecycle overrides also start or stop the header
 * banner.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.InfoBean;
import gn.oversea.onlinewallpaper.bean.InfoModularBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.source.refreshlistview.RefreshListener;
import gn.oversea.onlinewallpaper.ui.home.ViewFactory;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.adapter.InfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class InfoLayer extends StateLayer implements RefreshListener {
    private InfoPage infoPage = null;
    private InfoPageHeader header;

    private InfoPageFooter footer;
    private InfoAdapter adapter = null;

    /**
     * Rows given to the adapter in setupAdapter. onInfoLoaded clears or extends this list before
     * loadContent notifies the adapter.
     */
    private ArrayList<ItemDataSet> dataSets = new ArrayList<ItemDataSet>();
    private InfoModularBean modularBean = null;

    private static final String TAG4 = "InfoLayer";
    /**
     * Page number sent with every load and refresh request. onRefresh sets it back to 1.
     */
    private int page = 1;
    private Context context;

    public InfoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    //加载网络上的数据
    protected void loadData() {
        DataCacheControl.loadPage(ApiInterfaceType.INFO, page, loadCallback);
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        loadWithNetworkCheck(context);
        showLoading();
    }

    @Override
    public void setLoadingVisible(boolean visibility) {
        super.setLoadingVisible(visibility);
        header.startBanner();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
    }

    @Override
    public void setPageEnabled(boolean enabled) {
        super.setPageEnabled(enabled);
        header.stopBanner();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        header.startBanner();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        header.stopBanner();
    }

    /**
     * Pull-down refresh resets paging and uses refreshPage instead of loadPage. It then logs a
     * statistics event with the click position "info".
     */
    @Override
    public void onRefresh() {
        Logger.d(TAG4, "IXListViewListener onRefresh");
        page = 1;
        requestPage();
        reportPullDownRefresh();
    }

    @Override
    public void onLoadMore() {
        Logger.d(TAG4, "IXListViewListener onLoadMore");
        showLoading();
    }

    @Override
    public void onNetworkUnavailable() {
        showLoading();
    }

    @Override
    protected void createContent() {
        loadData();
    }

    /**
     * The header is added only while the list reports exactly one header view, and the footer only
     * while the list has none. This way, repeated calls do not attach them again.
     */
    @Override
    protected void loadContent() {
        if (infoPage.getHeaderViewsCount() == 1) {
            infoPage.addHeaderView(header);
        }

        if (infoPage.getFooterViewsCount() == 0) {
            infoPage.addFooterView(footer);
        }

        header.bindData(modularBean);

        adapter.notifyDataSetChanged();
    }

    /**
     * Handles each INFO response. A null payload only updates the list state. So does a cached
     * response that arrives while rows already exist, and the current rows are kept. Otherwise the
     * rows are cleared if the response asks for it, the album's item sets are appended, and the
     * header and adapter are refreshed. Example: a cached response that arrives with 3 rows loaded
     * returns early, while the same response on an empty list appends its sets.
     */
    void onInfoLoaded(int id, Object o) {
        InfoBean infoBean = (InfoBean) o;
        modularBean = infoBean.getData();
        if (infoBean.getData() == null) {
            onLoadResult(true, infoBean.isCacheData());
            return;
        }
        if (infoBean.isCacheData() && dataSets.size() != 0) {
            onLoadResult(true, infoBean.isCacheData());
            return;
        }
        if (infoBean.isNeedClearData()) {
            dataSets.clear();
        }
        onLoadResult(true, infoBean.isCacheData());

        List<ItemDataSet> li = modularBean.getAlbum().getItemSets();
        dataSets.addAll(li);

        loadContent();
    }

    //加载请求服务器返回的数据
    private RequestCallback loadCallback = new InfoLayerListener(this);

    //加载结果
    protected void onLoadResult(boolean success, boolean fromCache) {
        // On success the state overlays are hidden. On failure the parent's loadData(int) receives
        // the network-failure string. In both cases the list's refresh and load indicators are
        // then stopped.
        if (success) {
            hideAll();
        } else {
            loadData(R.string.network_failure);
        }
        updateState(success, fromCache);
    }

    /**
     * Ends the pull-refresh animation and tells the list whether the load succeeded and whether it
     * came from cache.
     */
    private void updateState(boolean success, boolean fromCache) {
        infoPage.stopRefresh();
        infoPage.finishLoad(success, fromCache);
    }

    private void setupAdapter() {
        adapter = new InfoAdapter(getContext(), dataSets);
        infoPage.setAdapter(adapter);
    }

    private void requestPage() {
        DataCacheControl.refreshPage(ApiInterfaceType.INFO, page, loadCallback);
    }

    /**
     * The header and footer are inflated separately rather than found in this layout, so
     * loadContent can attach them to the list later. Pull-to-refresh is on and pull-to-load is
     * off. The scroll listener pauses image loading while the list scrolls or flings.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        infoPage = (InfoPage) findViewById(R.id.info_page);
        header = (InfoPageHeader) ViewFactory.inflate(getContext(),
                R.layout.info_page_header);
        footer = (InfoPageFooter) ViewFactory.inflate(getContext(),
                R.layout.info_page_footer);

        setupAdapter();
        infoPage.setPullRefreshEnable(true);
        infoPage.setPullLoadEnable(false);
        infoPage.setRefreshListener(this);
        infoPage.setAutoLoadEnable(true);
        infoPage.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true, true));
    }

    /**
     * 发送下拉刷新数据
     */
    private void reportPullDownRefresh() {
        // The hosting context must be a BaseActivity, or the cast below fails.
        InnerStatisticsInfo.PULLDOWNREFRESH info = new InnerStatisticsInfo().new PULLDOWNREFRESH();
        info.type = 1;
        info.action = 1;
        info.clickPos = "info";
        ((BaseActivity) getContext()).sendStatistics(info);
    }
}
