/*
 * Binds a row of up to two wallpaper thumbnails from an ItemDataSet and reports clicks to
 * statistics. bindItem records the row index and passes the set to bindData, which loads each
 * thumbnail and tags each cell with its ItemInfo. The overridden hooks prepareDetail and
 * onAlbumClick build statistics records. Their click position is derived from the stored row
 * index.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.AlbumInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;

import java.util.List;

public class InfoElementContent extends DoubleElementContent {

    public InfoElementContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void reportAreaClick(int pos, String path) {
        InnerStatisticsInfo.Area info = new InnerStatisticsInfo().new Area();
        info.type = 2;
        info.action = 1;
        info.clickPos = getSourcePos(pos);
        info.path = path;
        reportStatistics(info);
    }

    /**
     * Only a WallpaperInfo gets an image. For any other ItemInfo the ImageView is left untouched
     * and keeps whatever it showed before.
     */
    private void loadThumbnail(View view, ItemInfo itemInfo) {
        ImageView imageView = (ImageView) view.findViewById(R.id.background);
        if (itemInfo instanceof WallpaperInfo) {
            String url = ((WallpaperInfo) itemInfo).url_tbn;
            ImageLoaderManager.getInstance().displayImage(url, imageView);
        }
    }

    @Override
    protected void onAlbumClick(int pos, AlbumInfo albumInfo) {
        reportAreaClick(pos, albumInfo.name);
    }

    /**
     * The set must be non-empty, because get(0) throws on an empty list. With one item, the second
     * cell is hidden but keeps its space (INVISIBLE rather than GONE). With two items, both cells
     * are filled and shown. With more than two, only the first cell is filled, and the second cell
     * keeps its earlier visibility and tag.
     */
    private void bindData(Object content) {
        ItemDataSet itemDataSet = (ItemDataSet) content;
        List<ItemInfo> dataSet = itemDataSet.getDataSet();
        int size = dataSet.size();

        ItemInfo data1 = dataSet.get(0);
        loadThumbnail(element1View, data1);
        element1View.setTag(data1);

        switch (size) {
            case 1:
                element2View.setVisibility(INVISIBLE);
                break;
            case 2:
                ItemInfo data2 = dataSet.get(1);
                loadThumbnail(element2View, data2);
                element2View.setTag(dataSet.get(1));
                element2View.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindItem(int index, Object content) {
        if (content instanceof ItemDataSet) {
            super.elementIndex = index;
            bindData(((ItemDataSet) content));
        }
    }

    @Override
    protected void prepareDetail(int pos, ItemInfo itemInfo) {
        reportDetailClick(pos, itemInfo);
    }

    /**
     * The cast assumes the tapped item is a WallpaperInfo. The wallpaper id is turned into a
     * string by concatenating it with an empty string.
     */
    private void reportDetailClick(int pos, ItemInfo itemInfo) {
        InnerStatisticsInfo.Detail info = new InnerStatisticsInfo().new Detail();
        info.type = 1;
        info.action = 1;// 1点击
        info.clickPos = getSourcePos(pos);// 具体列表中，从0开始
        info.path = getSourcePath();
        info.wallpaper_id = ((WallpaperInfo) itemInfo).wp_id + "";// 壁纸id
        reportStatistics(info);
    }

    @Override
    protected String getSourcePath() {
        return "mito-home";
    }

    /**
     * Flattens row and cell into one position, with three slots per row. For example, row 2 and
     * cell 1 give 2*3+1 = 7, returned as "7".
     */
    @Override
    protected String getSourcePos(int position) {
        return (elementIndex * 3 + position) + "";
    }

    @Override
    protected void onDefaultAction(int position) {
    }

}
