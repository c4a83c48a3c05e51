/*
 * Shows a paged list of mood days under a header of wallpapers, loading pages from
 * DataCacheControl under the MOOD interface type. pageIndex drives paging: notifyChanged loads the
 * current page unless it holds BaseDataBean.DATA_END_FAG, onRefresh resets it to 1, and
 * onDataLoaded either advances it or sets the end flag. Results are flattened into days, the list
 * handed to the adapter, and on the first page or a clearing response the leading rows are moved
 * into the header view. bindData and buildIndexDay convert between list rows and an EmotionItem
 * holding a day text and wallpaper ids, using row = days index + 1 because the header sits at list
 * position 0. onAttach must run before any loading method, since it creates days and adapter.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.BaseDataBean;
import gn.oversea.onlinewallpaper.bean.MoodBean;
import gn.oversea.onlinewallpaper.bean.MoodDayBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.source.refreshlistview.RefreshListener;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.adapter.EmotionDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmotionVerLayer extends EmotionSubLayer implements RefreshListener,Releasable {
    private static final String TAG = "EmotionVerLayer";

    private EmotionVerPage picturePage = null;
    private EmotionDetailAdapter adapter = null;
    private EmotionHeadView headView = null;

    private ArrayList<ItemDataSet> days = null;
    /**
     * Next page to request; after the last page it is set to BaseDataBean.DATA_END_FAG and
     * notifyChanged stops requesting.
     */
    private int pageIndex = 1;
    /**
     * pageIndex as it was before the latest pull-down refresh, restored when that refresh is
     * answered from cache.
     */
    private int lastPageIndex = pageIndex;
    /**
     * One callback instance is passed to every loadPage and refreshPage call.
     */
    private RequestCallback dataCallback = new EmotionListener(this);

    public EmotionVerLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        picturePage = (EmotionVerPage) findViewById(R.id.picture_page);
        headView  = (EmotionHeadView) LayoutInflater.from(getContext()).inflate(R.layout.emotion_head_view,null);
        // The header takes list position 0, so list positions are one ahead of indexes in days.
        picturePage.addHeaderView(headView);
    }

    @Override
    public void onAttach(Context context) {
        days = new ArrayList<ItemDataSet>();
        setListener(this);
        adapter = new EmotionDetailAdapter(context, days);
        picturePage.setAdapter(adapter);
        picturePage.setPullRefreshEnable(true);
        picturePage.setPullLoadEnable(true);
        picturePage.setRefreshListener(this);
        picturePage.setAutoLoadEnable(true);
        // Pauses ImageLoader while the list is scrolled and while it flings.
        picturePage.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // Requests the first page, since pageIndex starts at 1.
        notifyChanged();
    }

    /** {@inheritDoc} */
    @Override
    protected void bindData(EmotionItem indexDay) {
        String day = indexDay.text;
        int wallpaperId =indexDay.positions.get(0);
        if (TextUtils.isEmpty(day)) {
            Logger.d(TAG, "snapToPage error! day is " + day);
            return;
        }
        if(wallpaperId<=0){
            Logger.d(TAG, "snapToPage error!  wallpaperid is " + wallpaperId);
            return;
        }
        // Converts the first visible list position to an index in days by removing the header
        // offset.
        int startPos = picturePage.getFirstVisiblePosition();
        if(startPos!=0){
            startPos -= 1;
        }
        int endPos;
        // The last visible list position L maps to days index L-1, so using L as an exclusive end
        // still covers that row; it is capped at days.size().
        if(days.size()>picturePage.getLastVisiblePosition()){
            endPos = picturePage.getLastVisiblePosition();
        }else{
            endPos = days.size();
        }
        Logger.d(TAG,"snapToPage startPos: "+startPos+", endPos: "+ endPos);
        // 若当前显示的条目包含该壁纸，则不跳转
        for (int index = startPos; index < endPos; index++) {
            MoodDayBean mDay = (MoodDayBean) days.get(index);
            int size = mDay.getWp_ids_detail().size();
            for (int i = 0; i < size; i++) {
                int wp_id = ((WallpaperInfo)mDay.getWp_ids_detail().get(i)).wp_id;
                if (wp_id==wallpaperId){
                    Logger.d(TAG, "snapToPage day: " + day + ", wallpaperid: "+ wallpaperId+" is visible!");
                    return;
                }
            }
        }
        // Falls back to computing the row, as the wallpaper is not on screen.
        int dayRow = getRowIndex(day,wallpaperId);
        if(dayRow<0){
            Logger.d(TAG,"snapToPage dayRow error! "+ dayRow+", indexDay=["+ indexDay.text + "," + indexDay.positions + "]");
            return;
        }
        Logger.d(TAG,"snapToPage success ! dayrow: "+ dayRow+", indexDay=["+ indexDay.text + "," + indexDay.positions + "]");
        picturePage.setSelection(dayRow);
    }

    /**
     * Finds the first row whose first wallpaper has down_date equal to day, ignoring case, and
     * returns its list position plus k/3 for the wallpaper's index k within it. Example: match at
     * days index 2 with the wallpaper at k=4 gives 2+1+4/3 = 4. Rows whose date matches but lack
     * the id are skipped; -1 means no match.
     */
    private int getRowIndex(String day,int wallpaperId) {
        int dayRow = 0;
        int size = days.size();
        for (int i = 0; i < size; i++) {
            MoodDayBean mDay = (MoodDayBean) days.get(i);
            if(day.equalsIgnoreCase(((WallpaperInfo) mDay.getWp_ids_detail().get(0)).down_date)){
                dayRow = i + 1;
                for (int k = 0; k < mDay.getWp_ids_detail().size(); k++) {
                    int wp_id = ((WallpaperInfo) mDay.getWp_ids_detail().get(k)).wp_id;
                    if (wp_id == wallpaperId) {
                        dayRow = dayRow+k/3;
                        return dayRow;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 刷新界面
     */
    private void refreshUI() {
        picturePage.stopRefresh();
    }

    /**
     * 请求下一页数据，已到末页时提示无数据
     */
    @Override
    public void notifyChanged() {
        Logger.d(TAG, "onFetch fetchData= " + pageIndex);
        if (pageIndex == BaseDataBean.DATA_END_FAG) {
            saveState(R.string.no_data);
            // Only logs and stops the refresh indicator.
            onLayerSelected(0);
        } else {
            requestData();
        }
    }

    @Override
    protected void onLayerSelected(int flag) {
        Logger.d(TAG, "fetchFailed: " + flag);
        refreshUI();
    }

    /**
     * Success hides every state on the parent, which must be a StateLayer; failure stops
     * refreshing and records the network failure state. finishLoad is called either way.
     */
    protected void showResult(boolean success, boolean isCacheData) {
        if (success) {
            ((StateLayer) getParent()).hideAll();
            picturePage.stopRefresh();
        } else {
            onLayerSelected(1);
            saveState(R.string.network_failure);
        }
        picturePage.finishLoad(success, isCacheData);
    }

    @Override
    public void onEnter() {
        notifyChanged();
    }

    @Override
    protected void onLeave() {
        // Redraws the list and stops any refresh in progress when the layer is left.
        adapter.notifyDataSetChanged();
        Logger.d(TAG, "refreshUI");
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        Logger.d(TAG, "refreshNewData");
        // Empties the shared list; the adapter is not notified here.
        days.clear();
    }

    @Override
    public EmotionItem getData() {
        return buildIndexDay();
    }

    @Override
    public void release() {
        // Asks for the next page through notifyChanged, or shows the no-data state after the last
        // page.
        Logger.d(TAG,"onFetch mDayIndex= "+pageIndex+", size: "+days.size());
        notifyChanged();
    }

    /** {@inheritDoc} */
    @Override
    public void onRefresh() {
        Logger.d(TAG, "IXListViewListener onRefresh");
        // Keeps the old page so a cached answer to this refresh can resume from it.
        lastPageIndex = pageIndex;
        pageIndex = 1;
        // Re-requests page 1 through refreshPage rather than loadPage.
        unregisterData();
        reportPullDownRefresh();
    }

    private void requestData() {
        DataCacheControl.loadPage(ApiInterfaceType.MOOD, pageIndex, dataCallback);
    }

    private void unregisterData() {
        DataCacheControl.refreshPage(ApiInterfaceType.MOOD, pageIndex, dataCallback);
    }

    /**
     * 下拉刷新统计
     */
    private void reportPullDownRefresh() {
        InnerStatisticsInfo.PULLDOWNREFRESH pulldownrefresh = new InnerStatisticsInfo().new PULLDOWNREFRESH();
        pulldownrefresh.type = 1;
        pulldownrefresh.action = 1;
        pulldownrefresh.clickPos = "mood";
        ((BaseActivity) getContext()).sendStatistics(pulldownrefresh);
    }

    /** {@inheritDoc} */
    @Override
    public void onLoadMore() {
        Logger.d(TAG, "IXListViewListener onLoadMore");
        notifyChanged();
    }

    /**请求来的数据通知界面刷新*/
    void onDataLoaded(int requestType, Object result) {
        MoodBean moodData = (MoodBean) result;
        // A cached answer while rows are already shown is not applied; paging resumes from
        // lastPageIndex, but never below 2, so the next load does not request page 1 again.
        if (moodData.isCacheData() && days.size() != 0) {
            pageIndex = lastPageIndex;
            if (pageIndex == 1) {
                pageIndex = 2;
            }
            refreshUI();
            showResult(true, moodData.isCacheData());
            return;
        }
        if (moodData.getData() == null) {
            showResult(true, moodData.isCacheData());
            return;
        }
        ArrayList<MoodDayBean> dayList = (ArrayList) ((BaseDataBean) moodData.getData()).getList();

        // A clearing response replaces the list and takes its page number from the server data.
        if (moodData.isNeedClearData()) {
            days.clear();
            pageIndex = moodData.getData().getPageno();
        }

        showResult(true,moodData.isCacheData());

        int  size= dayList.size();
        for (int i = 0; i < size; i++) {
            days.addAll(dayList.get(i).getItemSets());
        }
        // Example: page 1 loaded with no end flag leaves pageIndex at 2, and header wallpapers are
        // collected only on page 1 or a clearing response.
        if (pageIndex == 1 || moodData.isNeedClearData()) {
            collectHeadWallpapers();
        }
        adapter.notifyDataSetChanged();

        if (moodData.getData().isDataEnd()) {
            pageIndex = BaseDataBean.DATA_END_FAG;
        } else {
            pageIndex++;
        }
        refreshUI();
    }

    /**
     * Moves every wallpaper from the start of days up to the next isFirst wallpaper (a new day
     * start after row 0) into the header, then drops those rows. The row where the scan stopped is
     * counted too, so when the scan stopped at a new day one less is removed to keep it; otherwise
     * all scanned rows are removed.
     */
    private void collectHeadWallpapers() {
        if (days.size() > 0) {
            int removeCount = 0;
            List<WallpaperInfo> headWallpapers = new ArrayList<WallpaperInfo>();
            ItemDataSet day = null;
            boolean searching = true;
            for (int i = 0; i < days.size() && searching; i++) {
                day = days.get(i);
                for (int j = 0; j < day.getDataSet().size(); j++) {
                    WallpaperInfo wallpaper = (WallpaperInfo) day.getDataSet().get(j);
                    // Row 0 is never a stopping point, so the first day's opening wallpaper is
                    // always kept in the header.
                    if (wallpaper.isFirst && i != 0) {
                        searching = false;
                        break;
                    }
                    headWallpapers.add(wallpaper);
                }
                removeCount++;
            }
            // Example: rows 0 and 1 belong to one day and row 2 starts with an isFirst wallpaper;
            // the count reaches 3 before the scan stops, so 2 rows are removed and row 2 becomes
            // the new first row.
            if (!searching) {
                removeCount = removeCount - 1; //临界数据
            }
            for (int i = 0; i < removeCount; i++) {
                days.remove(0);
            }

            headView.setItems(headWallpapers);
        }
    }

    /**
     * Builds the EmotionItem for the visible rows using the same bounds as bindData, collecting
     * every wallpaper id and taking the text from the first visible day's first down_date. When
     * endPos is 0 the item is returned with no ids and no text.
     */
    private EmotionItem buildIndexDay() {
        int startPos = picturePage.getFirstVisiblePosition();
        if(startPos!=0){
            startPos -= 1;
        }
        int endPos;
        if(days.size()>picturePage.getLastVisiblePosition()){
            endPos = picturePage.getLastVisiblePosition();
        }else{
            endPos = days.size();
        }
        Logger.d(TAG,"getCurrentIndexDay startPos: "+startPos+", endPos: "+ endPos);
        EmotionItem indexDay = new EmotionItem(this);
        if (endPos != 0) {
            for (int index = startPos; index < endPos; index++) {
                MoodDayBean day = (MoodDayBean) days.get(index);
                int size = day.getWp_ids_detail().size();
                for (int i = 0; i < size; i++) {
                    WallpaperInfo item = (WallpaperInfo) day.getWp_ids_detail().get(i);
                    indexDay.positions.add(item.wp_id);
                }
            }
            indexDay.text = ((WallpaperInfo) ((MoodDayBean) days.get(startPos)).getWp_ids_detail().get(0)).down_date;
        }
        return indexDay;
    }


}
