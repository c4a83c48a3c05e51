/*
 * Fills the cells of the liked-wallpaper list. It loads each LikeInfo thumbnail, shows the date
 * header only on an item marked as first, and reports a click statistic for each tapped item.
 * Items must be LikeInfo, because several members cast to that type.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.LikeInfo;

public class LikeElementContent extends LeftElementContent {
    public LikeElementContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getSourcePath() {
        return "like";
    }

    /**
     * Gives the item's absolute position in rows of three; page 2, location 1 gives "7".
     */
    @Override
    protected String getSourcePos(int location) {
        return "" + ((page * 3) + location);
    }

    @Override
    protected void onPlaceholderClick(int location) {
    }

    /**
     * Private, so it does not replace the parent's private method of the same name. Here it builds
     * a type 1, action 1 Detail with the position, path and wallpaper id, and reports it.
     */
    private void updateBadgeVisibility(int position, ItemInfo itemInfo) {
        InnerStatisticsInfo innerStatisticsInfo = new InnerStatisticsInfo();
        InnerStatisticsInfo.Detail detail = innerStatisticsInfo.new Detail();
        detail.type = 1;
        detail.action = 1;
        detail.clickPos = getSourcePos(position);
        detail.path = getSourcePath();
        detail.wallpaper_id = "" + ((LikeInfo) itemInfo).wp_id;
        reportStatistics(detail);
    }

    @Override
    protected void onItemClick(int position, ItemInfo itemInfo) {
        updateBadgeVisibility(position, itemInfo);
    }

    @Override
    public void bindItemView(View container, ItemInfo data) {
        ImageLoaderManager.getInstance().displayImage(((LikeInfo) data).url_tbn, (ImageView) container.findViewById(R.id.background));
    }

    @Override
    public void bindDate(ItemInfo date) {
        // A LikeInfo marked isFirst shows the container with its down_date. Any other LikeInfo
        // hides it, and items of other types leave it unchanged.
        if (date instanceof LikeInfo) {
            if (((LikeInfo) date).isFirst) {
                contentContainer.setVisibility(VISIBLE);
                setDate(contentContainer, ((LikeInfo) date).down_date);
                return;
            }
            contentContainer.setVisibility(GONE);
        }
    }
}
