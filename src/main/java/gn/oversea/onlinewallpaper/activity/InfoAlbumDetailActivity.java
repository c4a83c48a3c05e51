/*
 * Paged list of album items loaded one page at a time. initView requests the current page from
 * DataCacheControl, and albumCallback hands the reply to onAlbumResponse, which sends the items to
 * the list and moves page on or sets the end marker. Each completed fetch calls updateTitle, which
 * either requests the next page or, at the end marker, shows a no-data toast and finishes loading.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.BaseBannerDetailDataBean;
import gn.oversea.onlinewallpaper.bean.BaseDataBean;
import gn.oversea.onlinewallpaper.bean.MoreDetailBean;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.ArrayList;

public class InfoAlbumDetailActivity extends InfoListDetailActivity {

    private static final String TAG = "InfoAlbumDetailActivity";

    /**
     * Next page to request, starting at 1; becomes BaseDataBean.DATA_END_FAG once a reply reports
     * the end.
     */
    private int page = 1;

    @Override
    protected void parseIntent(Bundle savedInstanceState) {
        
    }

    private RequestCallback albumCallback = new InfoAlbumDataCallback(this);
    
    void onAlbumResponse(int pageType, Object data) {
        MoreDetailBean ret = (MoreDetailBean) data;
        // With no data an empty list is sent and page stays the same.
        if (ret.getData() == null) {
            sendListData(new ArrayList<ItemDataSet>());
        } else {
            if (ret.isNeedClearData()) {
                clearData();
                // A reply that clears the list also resets page to the reply's page number before
                // the increment below. Example: a cleared, non-final reply for page 1 leaves page
                // at 2.
                page = ret.getData().getPageno();
            }
            sendListData(((BaseBannerDetailDataBean) ret.getData()).getDoubleItemSets());
            // 是否已经获取完毕
            if (ret.getData().isDataEnd()) {
                page = BaseDataBean.DATA_END_FAG;
            } else {
                page++;
            }
        }
    }

    @Override
    protected void onFetchComplete(boolean needClear,ArrayList<ItemDataSet> collection) {
        updateTitle();
    }

    @Override
    protected String getTitle(boolean isNumber) {
        return getResources().getString(R.string.new_all_info);
    }

    @Override
    public boolean hasHeaderItem() {
        return false;
    }

    @Override
    protected boolean isDataEnd2(ArrayList<ItemDataSet> collection) {
        // The collection is not consulted; the end is known only from page.
        return page == BaseDataBean.DATA_END_FAG;
    }

    protected void toggleProgress(boolean isSuccess) {
        if (isSuccess) {
            onFetchSucceeded();
        } else {
            onFetchFailed();
        }
    }

    public void updateTitle() {
        Logger.d(TAG, "onFetch fetchData= " + page);
        if (page == BaseDataBean.DATA_END_FAG) {
            showToast(R.string.no_data);
            finishLoading(3);
        } else {
            initView();
        }
    }

    private void initView() {
        DataCacheControl.loadPage(ApiInterfaceType.INFO_MORE, page, albumCallback);
    }
}
