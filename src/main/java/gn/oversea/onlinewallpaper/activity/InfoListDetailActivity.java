/*
 * Base screen for paged list details. onCreate loads the layout, reads the item from the intent,
 * sets the title, builds the list and then lets subclasses finish setup. The rows live in
 * dataList, which the adapter shares, and fetch results are posted as Messages to the handler
 * rather than applied directly. Subclasses supply the titles, whether the item shows as a header
 * row, how the end of data is detected and what happens when a fetch finishes. Auto-load on scroll
 * drives further fetches through onLoadMore.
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
import gn.oversea.onlinewallpaper.view.adapter.InfoListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class InfoListDetailActivity extends BaseActivity implements
		RefreshListener {
	private static final String TAG = "ListDetailActivity";

	/**
	 * Several codes share values: STATE_REFRESH equals STATE_FIRST and MSG_FETCH (1), and
	 * MSG_SUCCESS equals STATE_SUCCESS (3). onFetchFailed posts 4, the value of STATE_FAILED, so
	 * the handler sees only the number.
	 */
	private static final int STATE_FIRST = 1;
	private static final int STATE_MORE = 2;
	private static final int STATE_SUCCESS = 3;
	private static final int STATE_FAILED = 4;
	private static final int STATE_REFRESH = 1;
	private ListDetailLayer listLayer;
	private InfoListAdapter adapter;
	private LoadingAndNoContent loadingView;
	protected ItemDataSet headerItem = new ItemDataSet();

	protected static final int MSG_IDLE = 0;
	protected static final int MSG_FETCH = 1;
	protected static final int MSG_SUCCESS = 3;

	protected int pageState = MSG_IDLE;

	protected ItemInfo itemInfo = null;

	/**
	 * The adapter is built on this same list object, so it must be changed in place and followed
	 * by notifyDataSetChanged.
	 */
	ArrayList<ItemDataSet> dataList = new ArrayList<ItemDataSet>();

	private void sendMessage(int what, int arg1) {
		sendMessageWithObj(what, arg1, null);
	}

	private void sendMessageWithObj(int what, int arg1, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.arg1 = arg1;
		message.obj = obj;
		handler.sendMessage(message);
	}
	
	private Handler handler = new InfoListDetailHandler(this);

	@SuppressWarnings("unchecked")
	void updateData(final Object data) {
		// Non-list payloads add nothing but still re-check emptiness. A list holding only the
		// header row has size 1 and stays visible here, unlike in isListEmpty.
		if (data instanceof ArrayList) {
			dataList.addAll((ArrayList<ItemDataSet>) data);
			adapter.notifyDataSetChanged();
		}
		if (dataList.size() == 0) {
			showNoContent();
			listLayer.setVisibility(View.GONE);
		} else {
			listLayer.setVisibility(View.VISIBLE);
		}
	}

	private void updateTitle() {
		String title = getTitle(true);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
	}

	/**
	 * hasHeader is read and the header row added before the adapter exists, so the header is at
	 * index 0. loadingView must be found before showLoading runs, and the first fetch is posted
	 * last.
	 */
	private void initView() {
		boolean hasHeader = hasHeaderItem();
		addHeaderItem();
		adapter = new InfoListAdapter(this, dataList, hasHeader);
		adapter.setTitle(getTitle(false));
		listLayer = (ListDetailLayer) findViewById(R.id.list_detail_layer);
		listLayer.setAdapter(adapter);
		listLayer.setPullRefreshEnable(false);
		listLayer.setPullLoadEnable(false);
		listLayer.setAutoLoadEnable(true);
		listLayer.setRefreshListener(this);
		listLayer.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
				com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true, true));
		loadingView = (LoadingAndNoContent) findViewById(R.id.loading_and_nocontent);
		showLoading();
		sendMessage(MSG_FETCH, 1);
	}

	private void showLoading() {
		setLoadingState(ContentState.LOADING);
	}

	private void hideLoading() {
		setLoadingState(ContentState.GONE);
	}

	private void showNoContent() {
		setLoadingState(ContentState.NOCONTENT);
	}

	private boolean isListEmpty() {
		boolean isEmpty;
		if (hasHeaderItem()) {
			// With a header row a single entry is only the header, so size 1 counts as empty;
			// without a header any entry counts.
			isEmpty = dataList.size() > 1 ? false : true;
		} else {
			isEmpty = dataList.size() > 0 ? false : true;
		}
		return isEmpty;
	}

	private void stopLoading() {
		listLayer.stopRefresh();
		listLayer.stopLoadMore();
	}

	protected abstract String getTitle(boolean show);

	/**
	 * The status is not used: this only stops the refresh and load-more indicators.
	 */
	protected void finishLoading(int status) {
		stopLoading();
	}

	protected void parseIntent(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			itemInfo = bundle.getParcelable("bundle_iteminfo");
			Logger.d("aquireItemInfo", "" + itemInfo);
		}
		if (itemInfo == null) {
			throw new RuntimeException("ItemInfo is null !!!");
		}
	}

	/**
	 * arg1 carries the row count and obj the rows themselves.
	 */
	protected void sendListData(List<ItemDataSet> dataList2) {
		// 更新列表
		sendMessageWithObj(STATE_MORE, dataList2.size(), dataList2);
	}

	/**
	 * 获取数据完成
	 */
	protected abstract void onFetchComplete(boolean success,
			ArrayList<ItemDataSet> dataset);

	public abstract boolean hasHeaderItem();

	protected abstract boolean isDataEnd2(ArrayList<ItemDataSet> dataList2);

	protected void afterInit() {
	}

	protected void onLoadEnd() {
		hideLoading();
		finishLoading(MSG_SUCCESS);
	}

	protected void refreshEmptyState() {
		if (isListEmpty()) {
			showNoContent();
		} else {
			hideLoading();
		}
		finishLoading(STATE_REFRESH);
	}

	protected void addHeaderItem() {
		if (hasHeaderItem()) {
			ItemDataSet itemset = new ItemDataSet();
			itemset.addItem(itemInfo);
			dataList.add(itemset);
		}
	}

	/**
	 * Adds the header row back before notifying so the adapter never sees it missing, then posts a
	 * first-page fetch.
	 */
	protected void reloadData() {
		dataList.clear();
		addHeaderItem();
		adapter.notifyDataSetChanged();
		sendMessage(MSG_FETCH, STATE_FIRST);
	}

	@Override
	public void onRefresh() {
		Logger.d(TAG, "IXListViewListener onRefresh");
	}

	@Override
	public void onLoadMore() {
		Logger.d(TAG, "IXListViewListener onLoadMore");
		// At the end of data the toast is shown and the load-more indicator stopped, without
		// posting a fetch.
		if (isDataEnd2(dataList)) {
			showToast(R.string.no_data);
			stopLoading();
		} else {
			hideLoading();
			sendMessage(MSG_FETCH, 1);
		}
	}

	protected void onFetchSucceeded() {
		sendMessage(MSG_SUCCESS, 0);
	}

	protected void onFetchFailed() {
		sendMessage(4, 0);
	}

	/**
	 * Needs the adapter from initView, so it must not run before onCreate has built the list.
	 */
	protected void clearData() {
		dataList.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_detail);
		parseIntent(savedInstanceState);
		updateTitle();
		initView();
		afterInit();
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
		StatisticsProxy proxy = StatisticsProxy.getInstance();
		// Sets the action on the shared statistics object from StatisticsProxy, which
		// InfoWpWebViewActivity also changes.
		proxy.getmBIStatisticsInfo().setAction("2");
	}

	private void setLoadingState(ContentState state) {
		loadingView.setState(state);
	}
}
