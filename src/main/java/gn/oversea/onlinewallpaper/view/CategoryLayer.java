/*
 * A category page that loads paged category data into a list and opens a category's detail screen
 * when an item is tapped. onPageShow builds a new item list and adapter, wires the list, checks
 * the network and shows loading. createContent fetches the current page through the data cache
 * with fetchListener as the callback. onDataLoaded appends or replaces items and moves pageNo
 * forward, or sets it to the end marker so that fetchData shows the no-data message instead of
 * asking again.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.CategoryDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.BaseDataBean;
import gn.oversea.onlinewallpaper.bean.CategoryBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.CategoryInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryLayer extends StateLayer {

    private static final String TAG3 = "CategoryLayer";
    private ArrayList<ItemInfo> items;
    private CategoryListView cagegoryList;
    private CategoryAdapter adapter = null;
    /**
     * Next page to request, starting at 1; holds BaseDataBean.DATA_END_FAG once a response marks
     * the data as ended.
     */
    private int pageNo = 1;
    private RequestCallback fetchListener = new CategoryLoadCallback(this);
    private Context context;


    public CategoryLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Null data or an empty list returns without touching items or pageNo. When the bean asks for
     * clearing, the list is emptied and pageNo comes from the response before the increment, so a
     * non-final page 1 leaves pageNo at 2. onPageShow must have run first so that items and
     * adapter exist.
     */
    final void onDataLoaded(int pageno, Object dataBean) {

        CategoryBean plantsBean = (CategoryBean) dataBean;

        //拿到列表
        if (plantsBean.getData() == null) {
            return;
        }

        List<CategoryInfo> list1 = plantsBean.getData().getList();

        //数据为空，或者访问异常
        if (list1 == null || list1.size() == 0) {
            return;
        }

        //下拉刷新清除数据列表
        if (plantsBean.isNeedClearData()) {
            items.clear();
            pageNo = plantsBean.getData().getPageno();
        }
        items.addAll(list1);

        adapter.notifyDataSetChanged();

        if (plantsBean.getData().isDataEnd()) {//没有更多数据
            pageNo = BaseDataBean.DATA_END_FAG;
        } else {//还有数据，页码加一
            pageNo++;
        }
    }


    /**
     * The view's context must be a BaseActivity for this cast to succeed.
     */
    private void reportStatisticsInfo(StatisticsInfo.Info info) {

        BaseActivity activity = (BaseActivity) this.getContext();
        activity.sendStatistics(info);
    }


    /**
     * Anything other than a CategoryInfo throws AssertionError. The statistics sub-id joins type
     * and id with a dash, so type 5 and id 12 give "5-12"; an area click with the category name is
     * also reported before the detail screen starts.
     */
    void gotoCategory(Object item) {
        if (!(item instanceof CategoryInfo)) {
            throw new AssertionError();
        }

        Context ctx = getContext();
        BIStatisticsInfo mBIStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        mBIStatisticsInfo.setAction("2").appendModularSubId(((CategoryInfo) item).type + "-" + ((CategoryInfo) item).id);
        BIStatisticsImpl.sendData(ctx, mBIStatisticsInfo, false);

        Logger.d(CategoryElement.class.getSimpleName(), "gotoCategory: " + item);

        openCategory(((CategoryInfo) item).name);
        Intent intent = new Intent();
        if (item instanceof Parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_iteminfo", (Parcelable) item);
            intent.putExtra("bundle", bundle);
        }
        intent.setClass(ctx, CategoryDetailActivity.class);
        // SINGLE_TOP reuses the detail activity if it is already at the top of the task instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);

    }


    private void openCategory(String name) {
        reportAreaClick(name);
    }


    private void reportAreaClick(String name) {

        // Area report with type 3, action 1 and the category name as its path.
        InnerStatisticsInfo.Area action = new InnerStatisticsInfo().new Area();
        action.type = 3;
        action.action = 1;
        action.path = name;

        reportStatisticsInfo(action);

    }


    private void fetchCategories() {
        DataCacheControl.loadPage(ApiInterfaceType.CATEGORY, pageNo, fetchListener);
    }

    @Override
    protected void onContentChanged(boolean isReady) {

        // Ready content hides every state view; otherwise the network-failure message is shown.
        if (isReady) {
            hideAll();
        } else {
            loadData(R.string.network_failure);
        }
    }


    /**
     * Each call discards earlier items and creates a new adapter, so the page starts empty; pageNo
     * is not reset here.
     */
    @Override
    public void onPageShow() {
        super.onPageShow();

        items = new ArrayList<ItemInfo>();
        adapter = new CategoryAdapter(this.getContext(), items);

        cagegoryList.setAdapter(adapter);
        cagegoryList.setOverScrollMode(OVER_SCROLL_NEVER);
        cagegoryList.setOnItemClickListener(new CategoryItemClickListener(this));

        loadWithNetworkCheck(context);
        showLoading();

    }

    public void fetchData() {

        Logger.d(TAG3, "onFetch fetchData= " + pageNo);
        // Past the last page no request is made; the no-data message is shown instead.
        if (pageNo == BaseDataBean.DATA_END_FAG) {
            loadData(R.string.no_data);
            requestShow(false);
        } else {
            fetchCategories();
        }

    }


    /**
     * Needs items, so onPageShow must run before this is called.
     */
    public boolean hasItems() {
        return items.size() > 0;
    }

    @Override
    public void createContent() {
        fetchData();
    }

    @Override
    protected void loadContent() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkUnavailable() {
        Logger.d(TAG3, "refresh");
        showLoading();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once after inflation; onPageShow depends on it being set.
        cagegoryList = (CategoryListView) findViewById(R.id.cagegory_list);
    }

}
