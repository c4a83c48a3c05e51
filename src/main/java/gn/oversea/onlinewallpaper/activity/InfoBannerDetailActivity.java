/*
 * Shows a banner's paged picture list on the list-detail base screen, with the banner item as the
 * list's header row. Each page request goes through DataCacheControl with the interface type,
 * banner type and banner id from the intent, plus the current pageNo. The loaded bean arrives in
 * handleBannerData, which builds rows, posts them with sendListData and advances pageNo. When a
 * fetch completes, updateTitle asks for the next page, or stops loading once pageNo holds the end
 * sentinel.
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
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 横条广告详情页 显示banner广告的图片列表
 * 
 */
public class InfoBannerDetailActivity extends InfoListDetailActivity {
	private static final String TAG = "BannerDetailActivity";
	private String interfaceType;
	private String bannerType;

	/**
	 * Next page to request. It starts at 1, is reset from the response on a clearing load, and
	 * becomes BaseDataBean.DATA_END_FAG once the server reports the end.
	 */
	private int pageNo = 1;

	private RequestCallback dataCallback = new BannerDataListener(this);

	@SuppressWarnings("unchecked")
	void handleBannerData(int type, Object data) {
		BannerDetailBean datas = (BannerDetailBean) data;
		ArrayList<ItemDataSet> dataSet = new ArrayList<ItemDataSet>();
		// A bean without data still posts an empty list rather than nothing.
		if (datas.getData() == null) {
			sendListData(dataSet);
			return;
		}
		// On a clearing load the header row is added again first so the banner stays at index 0,
		// and paging restarts from the page number the server returned.
		if (datas.isNeedClearData()) {
			clearData();

			ItemDataSet itemset = new ItemDataSet();
			itemset.addItem(itemInfo);
			dataSet.add(itemset);

			pageNo = datas.getData().getPageno();
		}
		dataSet.addAll(((BaseBannerDetailDataBean) datas.getData())
				.getDoubleItemSets());
		sendListData(dataSet);

		// Example: pageNo 3 with more data left becomes 4. If the server marks the end, the
		// sentinel replaces it and isDataEnd2 starts returning true.
		if (datas.getData().isDataEnd()) {
			pageNo = BaseDataBean.DATA_END_FAG;
		} else {
			pageNo++;
		}
	}

	final void initView() {
		ArrayList<ItemDataSet> dataSet = new ArrayList<ItemDataSet>();
		clearData();

		ItemDataSet itemset = new ItemDataSet();
		itemset.addItem(itemInfo);
		dataSet.add(itemset);

		sendListData(dataSet);
	}

	private void showLoading() {
		Map<String, String> args = new LinkedHashMap<String, String>();
		args.put("interfacetype", interfaceType);
		args.put("bannertype", bannerType);
		args.put("bannerid", "" + ((BannerInfo) itemInfo).id);
		DataCacheControl.loadPageWithParams(
				ApiInterfaceType.BANNER_ALBUM_LIST_DETAIL, pageNo,
				dataCallback, args);
	}

	@Override
	public String getTitle(boolean show) {
		// The shown title is the banner name; the other form, which the base class hands to the
		// adapter, prefixes it with "Ad/".
		return show ? ((BannerInfo) itemInfo).name : "Ad/"
				+ ((BannerInfo) itemInfo).name;
	}

	@Override
	protected void parseIntent(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			itemInfo = bundle.getParcelable("bundle_iteminfo");
			interfaceType = bundle
					.getString("bundle_iteminfo_interfacetype");
			bannerType = bundle.getString("bundle_iteminfo_bannertype");
			Logger.d("aquireItemInfo", "" + itemInfo);
		}
		// Runs whether or not the bundle was present, so a missing bundle or item fails at startup
		// instead of at the BannerInfo casts.
		if (itemInfo == null) {
			throw new RuntimeException("ItemInfo is null !!!");
		}
	}

	@Override
	protected void onFetchComplete(boolean ok, ArrayList<ItemDataSet> dataset) {
		updateTitle();
	}

	@Override
	public boolean hasHeaderItem() {
		return true;
	}

	@Override
	protected boolean isDataEnd2(ArrayList<ItemDataSet> dataList2) {
		// Ignores the list passed in; only the pageNo sentinel decides whether more pages exist.
		return pageNo == BaseDataBean.DATA_END_FAG;
	}

	protected void notifyLoadResult(boolean success) {
		if (success) {
			onFetchSucceeded();
		} else {
			onFetchFailed();
		}
	}

	/**
	 * Despite its name this drives paging: after each fetch it requests the next page, or at the
	 * end sentinel shows the no-data toast and stops loading.
	 */
	public void updateTitle() {
		Logger.d(TAG, "onFetch fetchData= " + pageNo);
		if (pageNo == BaseDataBean.DATA_END_FAG) {
			showToast(R.string.no_data);
			finishLoading(MSG_SUCCESS);
		} else {
			showLoading();
		}
	}

}
