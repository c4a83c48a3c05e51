/*
 * Shows a paged list of banner albums for the BannerBean passed in the launch intent. onCreate
 * reads the intent, sets the title from the banner name, binds an adapter to itemList and posts a
 * load message to the handler. requestData fetches the current pageNo with the interface type and
 * banner type as parameters. onDataLoaded appends the returned albums to itemList and advances
 * pageNo until the server marks the data end, after which pageNo holds the DATA_END_FAG sentinel.
 * Auto-load at the list end calls onLoadMore, which either stops with a no-data toast or posts
 * another load message.
 */
package gn.oversea.onlinewallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.BannerAlbumMonthBean;
import gn.oversea.onlinewallpaper.bean.BannerBean;
import gn.oversea.onlinewallpaper.bean.BannerListBean;
import gn.oversea.onlinewallpaper.bean.BaseDataBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.BannerInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.source.refreshlistview.RefreshListener;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.ContentState;
import gn.oversea.onlinewallpaper.view.ListDetailLayer;
import gn.oversea.onlinewallpaper.view.LoadingAndNoContent;
import gn.oversea.onlinewallpaper.view.adapter.BannerAlbumListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BannerAlbumListActivity extends BaseActivity implements RefreshListener {
    private static final String TAG = "BannerAlbumListActivity";

    /**
     * State codes passed to finishLoading, which does not read them.
     */
    protected static final int MSG_INIT_STATE = 0;
    protected static final int MSG_REFRESH_STATE = 1;
    protected static final int MSG_LOAD_MORE_STATE = 3;

    private static final int MSG_LOAD_DATA = 1;

    private static final int MSG_LOAD_MORE = 3;
    private static final int MSG_REFRESH = 4;

    /**
     * Sent as arg1 with each message: busy for the first load and auto-loads, idle for refresh and
     * load-more starts.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_BUSY = 1;

    protected ItemInfo itemInfo = null;
    private String interfaceType;

    private ListDetailLayer listDetailLayer;
    private LoadingAndNoContent loadingLayer;
    protected ItemDataSet currentItem = new ItemDataSet();

    protected int initState = 0;

    /**
     * data from net
     */
    private ArrayList<ItemInfo> itemList = new ArrayList<ItemInfo>();

    private BannerAlbumListAdapter adapter;

    private Handler handler = new BannerAlbumHandler(this);

    /**
     * Next page to request, starting at 1 and holding DATA_END_FAG once the server reports the
     * last page.
     */
    private int pageNo = 1;

    private void requestPage(int what, int interfaceType) {
        postMessage(what, interfaceType, null);
    }

    private void postMessage(int msg, int arg1, Object object) {
        // Message.obtain takes a message from the shared pool instead of allocating one, and obj
        // stays null because requestPage passes none.
        Message msgObj = Message.obtain();
        msgObj.what = msg;
        msgObj.arg1 = arg1;
        msgObj.obj = object;
        handler.sendMessage(msgObj);
    }

    /**
     * A response without data, or with an empty album list, returns early, so the loading state
     * stays shown and pageNo does not move.
     */
    void onDataLoaded(int fetchData, Object data) {
        BannerListBean baseNetBean = (BannerListBean) data;
        if (baseNetBean.getData() != null) {
            List<BannerAlbumMonthBean> dataSets = baseNetBean.getData()
                    .getList();
            if (dataSets == null || dataSets.size() == 0) {
                return;
            }
            // A clearing response drops all earlier items and takes the page number from the
            // server before it is advanced below.
            if (baseNetBean.isNeedClearData()) {
                itemList.clear();
                pageNo = baseNetBean.getData().getPageno();
            }

            List<ItemInfo> itemSets;
            // Each month contributes the albums getShowAlbum_list returns for the running version
            // name. Every item is cast to BannerInfo and tagged with this screen's interface type
            // and the banner type of itemInfo, which must be a BannerBean.
            for (int i = 0; i < dataSets.size(); i++) {
                BannerAlbumMonthBean monthBean = dataSets.get(i);
                String currentVersionName = WallpaperUtil.getVersionName(this.getApplicationContext());
                itemSets = monthBean.getShowAlbum_list(currentVersionName);
                for (int j = 0; j < itemSets.size(); j++) {
                    BannerInfo info = (BannerInfo) itemSets.get(j);
                    info.interface_type = interfaceType;
                    info.bannertype = ((BannerBean) itemInfo).getBannertype();
                    itemList.add(info);
                }
            }
            hideLoading();
            // The adapter was built on itemList itself, so notifying it is enough to show the
            // appended items.
            adapter.notifyDataSetChanged();
            // Example: pageNo 1 that is not at the end gives 2 for the next request, while at the
            // end it becomes the sentinel that hasNoMoreData and onFetch test.
            if (baseNetBean.getData().isDataEnd()) {
                pageNo = BaseDataBean.DATA_END_FAG;
            } else {
                pageNo++;
            }
        }
    }

    private void showState(ContentState state) {
        loadingLayer.setState(state);
    }

    private void initTitle() {
        String title = getTitleName();
        TextView view = (TextView) findViewById(R.id.title);
        view.setText(title);
    }

    private void initViews() {
        adapter = new BannerAlbumListAdapter(this, itemList);
        listDetailLayer = findViewById(R.id.list_detail_layer);
        listDetailLayer.setAdapter(adapter);
        // Pull gestures are off, so new pages come only from auto-load, which ends in onLoadMore.
        listDetailLayer.setPullRefreshEnable(false);
        listDetailLayer.setPullLoadEnable(false);
        listDetailLayer.setAutoLoadEnable(true);
        listDetailLayer.setRefreshListener(this);
        // Universal Image Loader's PauseOnScrollListener pauses image loading while the list
        // scrolls and flings.
        listDetailLayer.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true,
                true));

        loadingLayer = (LoadingAndNoContent) findViewById(R.id.loading_and_nocontent);
        // The first page is requested as soon as the views exist, with the loading state shown
        // until data arrives.
        showLoading();
        requestPage(MSG_LOAD_DATA, STATE_BUSY);
    }

    private void showLoading() {
        showState(ContentState.LOADING);
    }

    private void hideLoading() {
        showState(ContentState.GONE);
    }

    private void showNoContent() {
        showState(ContentState.NOCONTENT);
    }

    private boolean isListEmpty() {
        // With clear-on-refresh on, a list of one item still counts as empty. Here
        // isClearOnRefresh returns false, so only size 0 is empty.
        if (isClearOnRefresh()) {
            return itemList.size() > 1 ? false : true;
        }
        return itemList.size() > 0 ? false : true;
    }

    private void stopRefreshing() {
        listDetailLayer.stopRefresh();
        listDetailLayer.stopLoadMore();
    }

    private void requestData() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // LinkedHashMap keeps the parameters in insertion order, interfacetype first and then
        // bannertype as text.
        map.put("interfacetype", interfaceType);
        map.put("bannertype", "" + ((BannerBean) itemInfo).getBannertype());
        DataCacheControl.loadPageWithParams(ApiInterfaceType.BANNER_ALBUM_LIST, pageNo, dataCallback, map);
    }

    private RequestCallback dataCallback = new BannerAlbumRequestCallback(this);

    protected void initExtra() {
    }

    protected void finishLoading(int msgIgnored) {
        stopRefreshing();
    }

    protected void readIntent(Bundle inState) {
        Intent _Intent = getIntent();
        Bundle bundle = _Intent.getBundleExtra("bundle");
        if (bundle != null) {
            itemInfo = bundle.getParcelable("bundle_iteminfo");
            interfaceType = bundle.getString("bundle_iteminfo_interfacetype");
            Logger.d("aquireItemInfo", "" + itemInfo);
        }
        // The title, the request parameters and onDataLoaded all need itemInfo, so a missing item
        // ends creation with a RuntimeException. interfaceType may stay null when the bundle lacks
        // it.
        if (itemInfo == null) {
            throw new RuntimeException("ItemInfo is null !!!");
        }
    }

    protected void startLoad(boolean event) {
        // True maps to sendRefreshMessage and false to sendLoadMoreMessage, and both post with
        // STATE_IDLE.
        if (event) {
            sendRefreshMessage();
        } else {
            sendLoadMoreMessage();
        }
    }

    protected void showNoData() {
        hideLoading();
        // Hides the loading state and stops both list indicators, and the state code has no
        // effect.
        finishLoading(MSG_LOAD_MORE_STATE);
    }

    protected void onLoadResult() {
        // An empty list switches to the no-content state, and otherwise the overlay is hidden. The
        // indicators stop in both cases.
        if (isListEmpty()) {
            showNoContent();
        } else {
            hideLoading();
        }
        finishLoading(MSG_REFRESH_STATE);
    }

    protected void reloadData() {
        // Clears the list but keeps pageNo, so the next request starts from the current page.
        itemList.clear();
        requestPage(MSG_LOAD_DATA, STATE_BUSY);
    }

    protected void sendRefreshMessage() {
        requestPage(MSG_LOAD_MORE, STATE_IDLE);
    }

    protected void sendLoadMoreMessage() {
        requestPage(MSG_REFRESH, STATE_IDLE);
    }

    @Override
    public void onRefresh() {
        // Only logs, since pull refresh is disabled in initViews.
        Logger.d(TAG, "IXListViewListener onRefresh");
    }

    @Override
    public void onLoadMore() {
        Logger.d(TAG, "IXListViewListener onLoadMore");
        // Once pageNo is the sentinel no request is posted, and the toast shows while both list
        // indicators stop.
        if (hasNoMoreData()) {
            showToast(R.string.no_data);
            stopRefreshing();
        } else {
            hideLoading();
            requestPage(MSG_LOAD_DATA, STATE_BUSY);
        }
    }

    public String getTitleName() {
        return ((BannerBean) itemInfo).getName();
    }

    protected void retryLoad() {
        // Retries through onFetch, which checks the sentinel before requesting.
        onFetch();
    }

    public boolean isClearOnRefresh() {
        return false;
    }

    public void onFetch() {
        Logger.d(TAG, "onFetch fetchData= " + pageNo);
        if (pageNo == BaseDataBean.DATA_END_FAG) {
            showToast(R.string.no_data);
            finishLoading(MSG_LOAD_MORE_STATE);
        } else {
            requestData();
        }
    }

    protected boolean hasNoMoreData() {
        return pageNo == BaseDataBean.DATA_END_FAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_album_list_activity);
        // readIntent must run before initTitle and initViews, which read itemInfo and start the
        // first request.
        readIntent(savedInstanceState);
        initTitle();
        initViews();
        initExtra();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the action on the shared BI statistics info each time the screen resumes.
        StatisticsProxy.getInstance().getmBIStatisticsInfo().setAction("2");
    }
}
