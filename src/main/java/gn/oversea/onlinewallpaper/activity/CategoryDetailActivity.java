/*
 * Lists a category's items page by page, narrowed by a filter the user picks in a dialog.
 * afterViews shows the filter button and fills three maps from FilterType to a title string, a
 * statistics tag and a numeric filter id. loadData goes to initTitle, which ends loading or calls
 * showNoContent to request a CATEGORY_DETAIL page with the current filter, category and pageNo.
 * handleResponse posts the returned item sets and moves pageNo on. showFilterDialog opens a
 * full-screen dialog offering the filters other than the current one, and showLoading dismisses it
 * again.
 */
package gn.oversea.onlinewallpaper.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.BaseBannerDetailDataBean;
import gn.oversea.onlinewallpaper.bean.BaseDataBean;
import gn.oversea.onlinewallpaper.bean.CategoryDetailBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.CategoryInfo;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CategoryDetailActivity extends ListDetailActivity {

    private static final String TAG = "CategoryDetailActivity";

 	/**
 	 * Numeric ids sent as the "filter" request parameter. afterViews maps each FilterType to one
 	 * of them.
 	 */
 	private static final int FILTER_ALL = 0;
    private static final int FILTER_EMOTION = 1;
    private static final int FILTER_MITO = 2;
    private static final int FILTER_INFO = 3;
    private static final int FILTER_LIVE = 4;

    /**
     * The current filter, starting at ALL. It is read when building the dialog, reporting
     * statistics and building requests.
     */
    FilterType filterType = FilterType.ALL;
    /**
     * String resource ids for the dialog row titles. LIVE has no entry here, so it is never
     * offered in the dialog.
     */
    HashMap<FilterType, Integer> titleResIds = new HashMap<>();
    /**
     * Statistics click-position tags per filter. LIVE has no entry here either.
     */
    private HashMap<FilterType, String> statisticsPositions = new HashMap<>();
    private HashMap<FilterType, Integer> filterIds = new HashMap<>();
    /**
     * The next page to request: it rises after each page and holds DATA_END_FAG after the last
     * one.
     */
    int pageNo = 1;

    View categoryOrientView;

    /**
     * Holds a dialog only from showFilterDialog until showLoading dismisses it.
     */
    private AlertDialog filterDialog;

    private RequestCallback requestCallback = new CategoryDataCallback(this);
    private View.OnClickListener filterClickListener = new FilterItemClickListener(this);

    /**
     * send a filter statistics event
     * @param type
     * @param action
     */
    private void sendMessage(int type, int action) {
        // Area is an inner class, so it needs an enclosing InnerStatisticsInfo instance to be
        // created.
        InnerStatisticsInfo.Area area = new InnerStatisticsInfo().new Area();
        area.type = type;
        area.action = action;
        area.path = ((CategoryInfo) this.itemInfo).name;
        // The tag comes from the current filter and is null for LIVE, which has no entry.
        area.clickPos = (String) this.statisticsPositions.get(this.filterType);
        this.reportStatistics(area);
    }

    /**
     * handle response
     * @param type
     * @param body
     */
    void handleResponse(int type, Object body) {
        CategoryDetailBean data = (CategoryDetailBean)body;
        // The body must be a CategoryDetailBean. With no data an empty list is posted and pageNo
        // stays the same, so the next load retries that page.
        if(data.getData() == null) {
            this.postList(new ArrayList());
        } else {
            // Unlike the banner list, clearing adds no header set, which matches hasHeader
            // returning false.
            if(data.isNeedClearData()) {
                this.clearList();
                this.pageNo = data.getData().getPageno();
            }
            this.postList(((BaseBannerDetailDataBean) data.getData()).getItemSets());
            // For example, page 2 without the end flag makes the next request ask for page 3.
            if(data.getData().isDataEnd()) {
                this.pageNo = BaseDataBean.DATA_END_FAG;
            } else {
                this.pageNo++;
            }
        }
    }

    /**
     * update filter view
     * @param v
     */
    private void updateFilterViews(View v) {
        // The three rows always show the filters other than the current one, in the order ALL,
        // EMOTION, MITO, INFO. For example, with MITO current the rows read ALL, EMOTION, INFO. No
        // rows are bound for LIVE.
        if(this.filterType == FilterType.ALL) {
            this.bindFilterItem(v, R.id.first, R.id.first_text, FilterType.EMOTION);
            this.bindFilterItem(v, R.id.next, R.id.next_text, FilterType.MITO);
            this.bindFilterItem(v, R.id.third, R.id.third_text, FilterType.INFO);
        } else if(this.filterType == FilterType.EMOTION) {
            this.bindFilterItem(v, R.id.first, R.id.first_text, FilterType.ALL);
            this.bindFilterItem(v, R.id.next, R.id.next_text, FilterType.MITO);
            this.bindFilterItem(v, R.id.third, R.id.third_text, FilterType.INFO);
        } else if(this.filterType == FilterType.MITO) {
            this.bindFilterItem(v, R.id.first, R.id.first_text, FilterType.ALL);
            this.bindFilterItem(v, R.id.next, R.id.next_text, FilterType.EMOTION);
            this.bindFilterItem(v, R.id.third, R.id.third_text, FilterType.INFO);
        } else if(this.filterType == FilterType.INFO) {
            this.bindFilterItem(v, R.id.first, R.id.first_text, FilterType.ALL);
            this.bindFilterItem(v, R.id.next, R.id.next_text, FilterType.EMOTION);
            this.bindFilterItem(v, R.id.third, R.id.third_text, FilterType.MITO);
        }
    }

    /**
     * bind filter item
     * @param view
     * @param clickResId
     * @param titleResId
     * @param tag
     */
    private void bindFilterItem(View view, int clickResId, int titleResId, FilterType tag) {
        // The FilterType is stored as the tag of the clickable row. The title lookup unboxes an
        // Integer for setText(int), so a tag with no titleResIds entry throws
        // NullPointerException.
        view.findViewById(clickResId).setTag(tag);
        ((TextView)view.findViewById(titleResId)).setText(this.titleResIds.get(tag));
    }

    /**
     * show filter dialog
     * @param type
     * @param view
     */
    void showFilterDialog(FilterType type, View view) {
        // Any dialog already open is dismissed first, so only one filter dialog exists at a time.
        this.showLoading();
        this.categoryOrientView.setSelected(true);
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        this.filterDialog = (new android.app.AlertDialog.Builder(this, R.style.DialogFullScreenWithOutAnimation)).create();
        // The dialog is shown before its window content is set, because an AlertDialog installs
        // its own layout when first shown and that would replace an earlier setContentView.
        this.filterDialog.show();
        View v = LayoutInflater.from(this).inflate(R.layout.category_filter_list, null);
        View root = v.findViewById(R.id.first);
        root.setOnClickListener(this.filterClickListener);
        root = v.findViewById(R.id.next);
        root.setOnClickListener(this.filterClickListener);
        root = v.findViewById(R.id.third);
        root.setOnClickListener(this.filterClickListener);
        // Taps on the dim root area go to the same listener as the three rows.
        v.findViewById(R.id.root).setOnClickListener(this.filterClickListener);
        this.updateFilterViews(v);
        this.filterDialog.setOnDismissListener(new FilterDismissListener(this));
        Window window = this.filterDialog.getWindow();
        window.setContentView(v);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * send statistics
     * @param info
     */
    private void reportStatistics(StatisticsInfo.Info info) {
        this.sendStatistics(info);
    }

    @Override
    public String getTitle(boolean isTitle){
        // The isTitle flag is ignored, so every caller gets the plain category name.
        return ((CategoryInfo) itemInfo).name;
    }

    @Override
    protected void loadData(boolean isLoadMore, ArrayList<ItemDataSet> existData) {
        // Both arguments are ignored, so first loads and load-more requests depend only on pageNo.
        initTitle();
    }

    @Override
    public boolean hasHeader(){
        // No header row is used, so handleResponse adds no header set when it clears the list.
        return false;
    }

    /**
     * check if data is no more
     * @param existData
     * @return boolean
     */
    @Override
    protected boolean isNoMoreData(ArrayList<ItemDataSet> existData){
        return pageNo == BaseDataBean.DATA_END_FAG;
    }

    /**
     * set up the filter button and filter mappings
     */
    @Override
    protected void afterViews() {
        // These maps must be filled before any request or dialog, because showNoContent and
        // bindFilterItem unbox their entries.
        View root = this.findViewById(R.id.filter);
        root.setVisibility(View.VISIBLE);
        root.setOnClickListener(new FilterClickListener(this));
        this.categoryOrientView = this.findViewById(R.id.category_orien);
        this.titleResIds.put(FilterType.ALL, R.string.filter_all);
        this.titleResIds.put(FilterType.EMOTION, R.string.filter_emotion);
        this.titleResIds.put(FilterType.MITO, R.string.filter_mito);
        this.titleResIds.put(FilterType.INFO, R.string.filter_info);
        this.statisticsPositions.put(FilterType.ALL, "filter-all");
        this.statisticsPositions.put(FilterType.EMOTION, "filter-emotion");
        this.statisticsPositions.put(FilterType.MITO, "filter-mito");
        this.statisticsPositions.put(FilterType.INFO, "filter-info");
        this.filterIds.put(FilterType.ALL, FILTER_ALL);
        this.filterIds.put(FilterType.EMOTION, FILTER_EMOTION);
        this.filterIds.put(FilterType.MITO, FILTER_MITO);
        this.filterIds.put(FilterType.INFO, FILTER_INFO);
        this.filterIds.put(FilterType.LIVE, FILTER_LIVE);
    }

    /**
     * notify error or no more data.
     */
    protected void showLoadingState(boolean isError) {
        if(isError) {
            notifyError();
        } else {
            notifyNoMore();
        }
    }

    /**
     * start load wallpaper list.
     */
    public void initTitle() {
        Logger.d(TAG, "onFetch fetchData= " + pageNo);
        // Once the end marker is reached no request is sent. A toast is shown and onLoadFinished
        // is called with 3.
        if (pageNo == BaseDataBean.DATA_END_FAG) {
            showToast(R.string.no_data);
            onLoadFinished(3);
        } else {
            showNoContent();
        }
    }

    /**
     * request a page of the category with the current filter
     *
     */
    private void showNoContent() {
        // Unboxing throws NullPointerException if afterViews has not yet mapped the current
        // filter.
        int filterId = ((Integer) this.filterIds.get(this.filterType)).intValue();
        Map params = new LinkedHashMap();
        // For example, with EMOTION selected the request carries "filter" = "1".
        params.put("filter", "" + filterId);
        params.put("categoryid", "" + ((CategoryInfo) this.itemInfo).id);
        params.put("type", "" + ((CategoryInfo) this.itemInfo).type);
        DataCacheControl.loadPageWithParams(ApiInterfaceType.CATEGORY_DETAIL, this.pageNo, this.requestCallback, params);
    }

    /**
     * dismiss the filter dialog if shown
     *
     */
    final void showLoading() {
        // Setting the field to null after dismissing lets a second call do nothing.
        if(this.filterDialog != null) {
            this.filterDialog.dismiss();
            this.filterDialog = null;
        }
    }

    /**
     * report a filter statistics event
     */
    final void hideLoading() {
        // Sends a statistics area with type 4 and action 1 for the current category and filter.
        this.sendMessage(4, 1);
    }

    /**
     * reload
     */
    final void initViews() {
        // Delegates to the inherited reload.
        this.reload();
    }

}
