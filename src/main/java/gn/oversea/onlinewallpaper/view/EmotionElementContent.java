/*
 * Fills the three-slot row for the vertical emotion list: each slot shows a WallpaperInfo
 * thumbnail, and a date header appears above the first item of a group. Opening an item logs a
 * detail statistics record, and the path and position sent with the detail Intent come from
 * getSourcePath and getSourcePos here.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;

public class EmotionElementContent extends LeftElementContent {
    public EmotionElementContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only reports statistics. It adds the wallpaper's parentName to the module sub-id, then sends
     * a Detail record (type 1, action 1) with this row's path, list position and wallpaper id.
     * info must be a WallpaperInfo.
     */
    private void updateBadgeVisibility(int pos, ItemInfo info) {
        WallpaperInfo wpInfo = (WallpaperInfo) info;
        StatisticsProxy.getInstance().getmBIStatisticsInfo().appendModularSubId(wpInfo.parentName);
        InnerStatisticsInfo statisticsInfo = new InnerStatisticsInfo();
        InnerStatisticsInfo.Detail detailInfo = statisticsInfo.new Detail();
        detailInfo.type = 1;
        detailInfo.action = 1;
        detailInfo.clickPos = (getSourcePos(pos));
        detailInfo.path = (getSourcePath());
        detailInfo.wallpaper_id = (wpInfo.wp_id + "");
        reportStatistics(detailInfo);
    }

    /**
     * Left empty, so slot clicks add nothing before the detail screen opens.
     */
    @Override
    protected void onPlaceholderClick(int pos) {
    }

    @Override
    protected void onItemClick(int pos, ItemInfo info) {
        updateBadgeVisibility(pos, info);
    }

    @Override
    public void bindItemView(View v, ItemInfo info) {
        // Expects the slot view to contain a background ImageView; the thumbnail comes from
        // url_tbn.
        ImageView bg = (ImageView) v
                .findViewById(R.id.background);
        WallpaperInfo wpInfo = (WallpaperInfo) info;
        ImageLoaderManager.getInstance().displayImageWithFlag(wpInfo.url_tbn, bg,
                true);
    }

    @Override
    public void bindDate(ItemInfo info) {
        // Only a WallpaperInfo flagged isFirst shows the container with its down_date. Other
        // wallpapers hide it, and any other type leaves it as it was.
        if (info instanceof WallpaperInfo) {
            if (((WallpaperInfo) info).isFirst) {
                contentContainer.setVisibility(View.VISIBLE);
                setDate(contentContainer, ((WallpaperInfo) info).down_date);
            } else {
                contentContainer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected String getSourcePath() {
        return "emotion-ver";
    }

    @Override
    protected String getSourcePos(int index) {
        // Three slots per page with a 1-based index: page 2, index 3 gives 2 * 3 + 3 = "9".
        return (page * 3 + index) + "";
    }


}
