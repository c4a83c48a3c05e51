/*
 * Base screen for a paged list of item groups about one item passed in the launch intent. onCreate
 * reads that item and fails fast if it is absent, then sets the title and builds the adapter over
 * groups. It then shows the loading view and queues the first load request on the handler.
 * postList queues finished batches as MSG_LOAD_DONE messages, and handleData appends a batch and
 * switches between the list and the no-content view. Subclasses supply the data source, the header
 * rule, the titles and the end-of-data test, and can use onLoadCompleted, onLoadFailed,
 * notifyError and notifyNoMore to drive the view.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.source.refreshlistview.RefreshListener;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.ContentState;
import gn.oversea.onlinewallpaper.view.ListDetailLayer;
import gn.oversea.onlinewallpaper.view.LoadingAndNoContent;
import gn.oversea.onlinewallpaper.view.adapter.ListDetailAdapter;

import java.util.ArrayList;
import java.util.List;



public abstract class ListDetailActivity extends BaseActivity implements RefreshListener {
    /**
     * Mode values travel in a message's arg1; every load request queued in this class carries
     * MODE_LOADING.
     */
    protected static final int MODE_DEFAULT = 0;
    protected static final int MODE_LOADING = 1;
    protected static final int MODE_REFRESH = 3;
    private static final String TAG = "ListDetailActivity";
    /**
     * Message codes queued on the handler; MSG_LOAD_DONE carries the batch size in arg1 and the
     * batch itself in obj.
     */
    private static final int MSG_LOAD_MORE = 1;
    private static final int MSG_LOAD_DONE = 2;
    private static final int MSG_LOAD_ERROR = 3;
    private static final int MSG_STATE_CHANGE = 4;
    private static final int MSG_REFRESH = 1;

    private ListDetailLayer listDetailLayer;
    private ListDetailAdapter adapter;
    private LoadingAndNoContent loadingView;
    protected ItemDataSet itemGroup = new ItemDataSet();
    protected int sourceType = MODE_DEFAULT;
    protected ItemInfo itemInfo = null;
    /**
     * Rows shown by the list. When hasHeader() is true, index 0 holds a one-item group wrapping
     * itemInfo, and later batches are appended after it. Changes made once the adapter exists are
     * followed by adapter.notifyDataSetChanged().
     */
    ArrayList<ItemDataSet> groups = new ArrayList<ItemDataSet>();
    private Handler handler = new ListDetailHandler(this);



    private void sendMessage(int what, int arg1) {
        sendMessage(what, arg1, null);
    }
    /**
     * Message.obtain reuses pooled Message instances; the message is queued on the handler rather
     * than handled inside this call.
     */
    private void sendMessage(int what, int arg1, Object o) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = o;
        handler.sendMessage(msg);
    }


    private void showState(ContentState state) {
        loadingView.setState(state);
    }
    private void showStateWithMessage(ContentState state, String message) {
        loadingView.setStateWithText(state, message);
    }

    protected abstract void loadData(boolean isNext, ArrayList<ItemDataSet> list);

    public abstract boolean hasHeader();

    protected abstract String getTitle(boolean headeItem);

    protected abstract boolean isNoMoreData(ArrayList<ItemDataSet> groups);

    protected void afterViews() {
    }

    /**
     * The base ignores from and only stops the list's load-more and refresh indicators.
     * onLoadCompleted passes 3 and onLoadFailed passes 1, so an override can tell the two apart.
     */
    protected void onLoadFinished(int from) {
        resetLayer();
    }

    protected void onLoadCompleted() {
        hideLoading();
        onLoadFinished(3);

    }
    /**
     * On failure, an empty list shows the no-content view, while a list that already has rows
     * keeps them and only hides the loading view. The network-failure toast is shown either way.
     */
    protected void onLoadFailed() {
        if (isListEmpty()) {
            showNoContent();
        } else {
            hideLoading();
        }
        onLoadFinished(1);
        showToast(R.string.network_failure);
    }
    /**
     * Starts over from the first page. The header row is re-added after clearing so that index 0
     * stays the header, and the loading view stays up while the new request is pending.
     */
    protected void reload() {
        groups.clear();
        addHeaderItem();
        adapter.notifyDataSetChanged();
        sendMessage(MSG_LOAD_MORE, MODE_LOADING);
        showLoading();
    }

    @Override
    public void onRefresh() {
        Logger.debug(TAG, "IXListViewListener onRefresh");
    }

    /**
     * When isNoMoreData reports the end, the indicators are reset so the list does not stay in its
     * loading-more state, and no request is queued.
     */
    @Override
    public void onLoadMore() {
        Logger.debug(TAG, "IXListViewListener onLoadMore");
        if (isNoMoreData(groups)) {
            showToast(R.string.no_data);
            resetLayer();
            return;
        }
        hideLoading();
        sendMessage(MSG_LOAD_MORE, MODE_LOADING);
    }



    protected void notifyError() {
        sendMessage(MSG_LOAD_ERROR, MODE_DEFAULT);
    }

    protected void notifyNoMore() {
        sendMessage(MSG_STATE_CHANGE, MODE_DEFAULT);
    }


    protected void clearList() {
        groups.clear();
        adapter.notifyDataSetChanged();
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
    private void showNoContentMessage(String message) {
        showStateWithMessage(ContentState.NOCONTENT, message);
    }
    /**
     * The header row does not count as content. With a header, a groups size of 1 is still empty
     * and a size of 2 is not; without a header, any element makes the list non-empty.
     */
    private boolean isListEmpty() {
        boolean isEmpty = true;
        if (hasHeader()) {
            if (groups.size() > 1) {
                isEmpty = false;
            }
        } else {
            if (groups.size() > 0) {
                isEmpty = false;
            }
        }
        return isEmpty;
    }
    private void resetLayer() {
        listDetailLayer.stopLoadMore();
        listDetailLayer.stopRefresh();
    }




    /**
     * readIntent must run first, because initViews builds the header row from itemInfo through
     * addHeaderItem; afterViews runs last, once the views and adapter exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_detail);

        readIntent(savedInstanceState);
        initTitle();
        initViews();
        afterViews();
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
        StatisticsProxy.getInstance().getmBIStatisticsInfo().setAction("2");
    }


    /**
     * Wraps itemInfo in its own group so that the adapter gets it as the first row; nothing is
     * added when hasHeader() is false.
     */
    protected void addHeaderItem() {
        if (hasHeader()) {
            ItemDataSet itemDataSet = new ItemDataSet();
            itemDataSet.addItem(itemInfo);
            groups.add(itemDataSet);
        }
    }

    /**
     * Throws when the "bundle" extra or its item is missing, so later steps can use itemInfo
     * without a null check. An override must leave itemInfo set.
     */
    protected void readIntent(Bundle savedInstanceState) {
        Bundle intentBundle = getIntent().getBundleExtra("bundle");
        if (intentBundle != null) {
            itemInfo = intentBundle.getParcelable("bundle_iteminfo");
            Logger.debug("aquireItemInfo", "" + itemInfo);
        }
        if (itemInfo == null) {
            throw new RuntimeException("ItemInfo is null !!!");
        }
    }

    protected void postList(List<ItemDataSet> itemDataSets) {
        sendMessage(MSG_LOAD_DONE, itemDataSets.size(), itemDataSets);
    }

    /**
     * Only an ArrayList payload is appended; any other List type is skipped, but the emptiness
     * check below still runs. Because the header row lives in groups, the no-content branch is
     * reached only after groups was emptied (for example by clearList), or when there is no header
     * and nothing has been appended.
     */
    void handleData(Object data) {
        if (data instanceof ArrayList) {
            groups.addAll((ArrayList<ItemDataSet>) data);
            adapter.notifyDataSetChanged();
        }

        if (groups.size() == 0) {
            // CategoryDetailActivity gets a category-specific no-content text; every other
            // subclass gets the default no-content view.
            if (this instanceof CategoryDetailActivity) {
                String categoryNoWallpaper = getResources().getString(R.string.category_no_wallpaper);
                showNoContentMessage(categoryNoWallpaper);
            } else {
                showNoContent();
            }

            listDetailLayer.setVisibility(View.GONE);
        } else {
            listDetailLayer.setVisibility(View.VISIBLE);
        }
    }


    private void initTitle() {
        String title = getTitle(true);
        ((TextView) findViewById(R.id.title)).setText(title);
    }


    /**
     * The header row must be in groups before the adapter is built on it. Pull-to-refresh and
     * pull-to-load are off, so further pages depend on auto-load, with this activity registered as
     * the refresh listener.
     */
    private void initViews() {
        boolean hasHeader = hasHeader();
        addHeaderItem();
        adapter = new ListDetailAdapter(this, groups, hasHeader);
        adapter.setTitle(getTitle(false));

        listDetailLayer = (ListDetailLayer) findViewById(R.id.list_detail_layer);
        listDetailLayer.setAdapter(adapter);
        listDetailLayer.setPullRefreshEnable(false);
        listDetailLayer.setPullLoadEnable(false);
        listDetailLayer.setAutoLoadEnable(true);
        listDetailLayer.setRefreshListener(this);
        // Universal Image Loader's PauseOnScrollListener pauses image loading while the list is
        // scrolled and while it is flung.
        listDetailLayer.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true, true));
        loadingView = (LoadingAndNoContent) findViewById(R.id.loading_and_nocontent);

        // The first load request is queued here, before afterViews runs.
        showLoading();
        sendMessage(MSG_LOAD_MORE, MODE_LOADING);
    }
}
