/*
 * Shows the full list of new releases, fetched page by page from the MITO_MORE interface. loadData
 * runs initTitle, which either stops with a no-data toast once pageNo holds the DATA_END_FAG
 * sentinel or requests the current page through DataCacheControl with listener as the callback.
 * onDataLoaded posts each returned page to the list and advances pageNo. isNoMoreData reads the
 * same sentinel to tell the base list when paging is over.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.BaseDataBean;
import gn.oversea.onlinewallpaper.bean.MoreDetailBean;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.ArrayList;

/**
 * Function: 新品发布详情页
 */
public class AlbumDetailActivity extends ListDetailActivity {

    private static final String TAG = "AlbumDetailActivity";

    /**
     * Built once with this activity and passed to every page request.
     */
    private RequestCallback listener = new AlbumDataCallback(this);

    /**
     * 第几页
     */
    private int pageNo = 1;

    /**
     * A response without data posts an empty list and leaves pageNo unchanged. When the response
     * asks to clear data, the list is emptied and pageNo restarts from the server's page number
     * before being advanced, so a server page of 1 that is not the end leaves pageNo at 2.
     */
    void onDataLoaded(int fetchData, Object data) {
        MoreDetailBean baseNetBean = (MoreDetailBean) data;
        if (baseNetBean.getData() == null) {
            postList(new ArrayList<>());
        } else {
            if (baseNetBean.isNeedClearData()) {
                clearList();
                pageNo = baseNetBean.getData().getPageno();
            }
            postList(baseNetBean.getData().getItemSets());
            if (baseNetBean.getData().isDataEnd()) {
                // The sentinel makes isNoMoreData true and makes initTitle stop instead of
                // requesting.
                pageNo = BaseDataBean.DATA_END_FAG;
            } else {
                pageNo++;
            }
        }
    }

    @Override
    protected void readIntent(Bundle bundle) {
    }

    @Override
    protected String getTitle(boolean isHeader) {
        return getResources().getString(R.string.new_all);
    }

    @Override
    protected void loadData(boolean isRefresh,
                             ArrayList<ItemDataSet> lists) {
        // The refresh flag and list are not used here, and loading is driven only by pageNo.
        initTitle();
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    protected boolean isNoMoreData(
            ArrayList<ItemDataSet> lists) {
        return pageNo == BaseDataBean.DATA_END_FAG;
    }

    protected void startLoad(boolean isRefresh) {
        if (isRefresh) {
            // A refresh start calls notifyError and a load-more start calls notifyNoMore, and
            // neither issues a request.
            notifyError();
        } else {
            notifyNoMore();
        }
    }

    public void initTitle() {
        Logger.d(TAG, "onFetch fetchData= " + pageNo);
        if (pageNo == BaseDataBean.DATA_END_FAG) {
            showToast(R.string.no_data);
            // Passes 3 to onLoadFinished when paging is already over.
            onLoadFinished(3);
        } else {
            initViews();
        }
    }

    private void initViews() {
        DataCacheControl.loadPage(ApiInterfaceType.MITO_MORE, pageNo, listener);
    }
}
