/*
 * Shows one banner's items as a list that is fetched page by page, with the banner item itself as
 * a header row. readIntent takes the ItemInfo, interface type and banner type from the "bundle"
 * extra. loadData goes to initTitle, which either ends loading or calls showLoading to request a
 * BANNER_ALBUM_LIST_DETAIL page through DataCacheControl. handleResponse takes a reply body, posts
 * its item sets and moves pageNo on. pageNo is the state these methods share, and isNoMoreData
 * reads it too.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.BannerDetailBean;
import gn.oversea.onlinewallpaper.bean.BaseBannerDetailDataBean;
import gn.oversea.onlinewallpaper.bean.BaseDataBean;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.BannerInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BannerDetailActivity extends ListDetailActivity{

	private static final String TAG = "BannerDetailActivity";
	private String interfaceType;
	private String bannerType;
	/**
	 * The page to request next. It starts at 1, rises by one after each page that is not the last,
	 * and holds DATA_END_FAG once the reply says the data has ended.
	 */
	private int pageNo = 1;

	private RequestCallback requestCallback = new BannerDetailRequestCallback(this);

	/***
	 * handleResponse
	 */
	void handleResponse(int type, Object body){
		// The body must be a BannerDetailBean, or this cast throws ClassCastException.
		BannerDetailBean data = (BannerDetailBean)body;
		List domainItems = new ArrayList();
		// With no data an empty list is posted and pageNo stays the same, so the next load asks
		// for the same page again.
		if(data.getData() == null) {
			postList(domainItems);
		} else {
			// On a clearing reply the list is rebuilt with the banner header set first, and pageNo
			// is taken from the server. For example, pageno 1 on a page that is not the last
			// leaves pageNo at 2 after the increment below.
			if(data.isNeedClearData()){
				clearList();
				ItemDataSet keyword = new ItemDataSet();
				keyword.addItem(itemInfo);
				domainItems.add(keyword);
				pageNo = data.getData().getPageno();
			}
			domainItems.addAll(((BaseBannerDetailDataBean) data.getData()).getItemSets());
			postList(domainItems);
			// For example, page 3 without the end flag makes the next request ask for page 4.
			if (data.getData().isDataEnd()) {
				pageNo = BaseDataBean.DATA_END_FAG;
			} else {
				pageNo++;
			}
		}
	}

	/**
	 * reset the list to only the banner header item
	 */
	final void initViews(){
		// This is the same header set that handleResponse builds on a clear, so only the banner
		// row shows until data arrives.
		List<ItemDataSet> domainItems = new ArrayList<>();
		clearList();
		ItemDataSet keyword = new ItemDataSet();
		keyword.addItem(itemInfo);
		domainItems.add(keyword);
		postList(domainItems);
	}

	/**
	 * initialize banner detail loading
	 */
	private void showLoading() {
		// A LinkedHashMap keeps the parameters in insertion order, and the numeric banner id is
		// turned into a string by concatenating it with "".
		Map params = new LinkedHashMap();
		params.put("interfacetype",this.interfaceType);
		params.put("bannertype",this.bannerType);
		params.put("bannerid",((BannerInfo)itemInfo).id + "");
		DataCacheControl.loadPageWithParams(ApiInterfaceType.BANNER_ALBUM_LIST_DETAIL, pageNo, requestCallback, params);
	}

	/**
	 * banner name, prefixed with "Ad/" when not used as title
	 * @return String
	 */
	@Override
	public String getTitle(boolean isTitle){
		// The bare name is used as the title, and other callers get it with an "Ad/" prefix.
		if(isTitle){
		 	return ((BannerInfo) itemInfo).name;
		}else {
			return "Ad/" + ((BannerInfo) itemInfo).name;
		}
	}

	/**
	 * reading intent
	 */
	@Override
	protected void readIntent(Bundle savedInstanceState) {
		// All three values come from the nested "bundle" extra. Without that extra the fields keep
		// their current values.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if(bundle != null) {
			this.itemInfo = (ItemInfo)bundle.getParcelable("bundle_iteminfo");
			this.interfaceType = bundle.getString("bundle_iteminfo_interfacetype");
			this.bannerType = bundle.getString("bundle_iteminfo_bannertype");
			Logger.d("aquireItemInfo", "" + this.itemInfo);
		}
		// The activity can't work without the banner item, so a missing one stops it here.
		if(this.itemInfo == null) {
			throw new RuntimeException("ItemInfo is null !!!");
		}
	}

	/**
	 * start fetching the next page
	 */
	@Override
	protected void loadData(boolean isLoadMore, ArrayList<ItemDataSet> existData) {
		// Both arguments are ignored, so first loads and load-more both depend only on pageNo.
		initTitle();
	}

	@Override
	public boolean hasHeader(){
		return true;
	}

	/**
	 * check if the data is no more
	 * @return boolean
	 */
	@Override
	protected boolean isNoMoreData(ArrayList<ItemDataSet> exist){
		return pageNo == BaseDataBean.DATA_END_FAG;
	}

	/**
	 * notify error or no more data
	 * @param isError
	 */
	protected void showLoadingState(boolean isError) {
		if(isError) {
			notifyError();
		} else {
			notifyNoMore();
		}
	}

	/**
	 * fetch the next page unless all data is loaded
	 */
    public void initTitle() {
        Logger.d(TAG, "onFetch fetchData= " + pageNo);
        // Once the end marker is reached no request is sent. A toast is shown and onLoadFinished
        // is called with 3.
        if (pageNo == BaseDataBean.DATA_END_FAG) {
            showToast(R.string.no_data);
            onLoadFinished(3);
        } else {
			showLoading();
        }
    }
}
