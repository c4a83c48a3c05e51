/*
 * Fills one row of up to three category thumbnails inside ListDetailActivity. bindCategory stores
 * the category and then calls bindItem. bindItem loads a thumbnail, stores a tag and sets a badge
 * for each present item. Clicks report a statistic built from the category path and the
 * page-relative position. openDetail sends albums to AlbumDetailActivity and every other item to
 * the inherited gotoDetail.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.AlbumDetailActivity;
import gn.oversea.onlinewallpaper.activity.ListDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.AlbumInfo;
import gn.oversea.onlinewallpaper.model.item.BannerInfo;
import gn.oversea.onlinewallpaper.model.item.CategoryInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.StatusHelper;

import java.util.List;

public class ListElementContent extends ElementContent {
    /**
     * Set only by bindCategory, so getSourcePath needs bindCategory to have run first.
     */
    private String category;

    public ListElementContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getSourcePath() {
        // Spaces are stripped, so "Abstract Art" becomes "AbstractArt".
        return category.replace(" ", "");
    }

    /**
     * With a header, page 3 and location 2 give (3 - 1) * 3 + 2 = "8". The view's context must be
     * a ListDetailActivity.
     */
    @Override
    protected String getSourcePos(int location) {
        // a header row in the host list shifts the page index by one
        return "" + ((((page - (((ListDetailActivity) getContext()).hasHeader() ? 1 : 0)) * 3) + location));
    }

    @Override
    protected void onPlaceholderClick(int location) {
    }

    /**
     * The image URL field depends on the item's type. Any other type passes a null path to the
     * loader.
     */
    private void loadThumbnail(View container, ItemInfo itemInfo) {
        String path = null;
        ImageView backgroundImage = (ImageView) container.findViewById(R.id.background);
        if (itemInfo instanceof WallpaperInfo) {
            path = ((WallpaperInfo) itemInfo).url_tbn;
        } else if (itemInfo instanceof AlbumInfo) {
            path = ((AlbumInfo) itemInfo).url_cat_tbn;
        } else if (itemInfo instanceof CategoryInfo) {
            path = ((CategoryInfo) itemInfo).url_cat_tbn;
        } else if (itemInfo instanceof BannerInfo) {
            path = ((BannerInfo) itemInfo).url_banner;
        }
        ImageLoaderManager.getInstance().displayImageRoundedWithFlag(path, backgroundImage, false);
    }

    /**
     * The wallpaper id comes from a cast to WallpaperInfo, so the clicked item must be one.
     */
    private void reportClick(int position, ItemInfo itemInfo) {
        InnerStatisticsInfo statisticsInfo  = new InnerStatisticsInfo();
        InnerStatisticsInfo.Detail detail = statisticsInfo.new Detail();
        detail.type = 1;
        detail.action = 1;
        detail.clickPos = getSourcePos(position);
        detail.path = getSourcePath();
        detail.wallpaper_id = "" + ((WallpaperInfo) itemInfo).wp_id;
        reportStatistics( detail);
    }

    @Override
    protected void onItemClick(int position, ItemInfo itemInfo) {
        reportClick(position, itemInfo);
    }

    /**
     * A badge is visible only for a WallpaperInfo whose attr_type passes StatusHelper.hasFlag.
     * Absent flag views, and positions above 2, are skipped.
     */
    private void updateBadgeVisibility(int position, ItemInfo itemInfo) {
        boolean shouldShowBadge = false;
        if (itemInfo instanceof WallpaperInfo) {
            shouldShowBadge = StatusHelper.hasFlag(((WallpaperInfo) itemInfo).attr_type);
        }
        switch (position) {
            case 0:
                if(firstInfoFlag != null){
                    if(shouldShowBadge) {
                        firstInfoFlag.setVisibility(View.VISIBLE);

                    }else {
                        firstInfoFlag.setVisibility(GONE);

                    }
                }
                break;
            case 1:
                if(secondInfoFlag != null){
                    if(shouldShowBadge) {
                        secondInfoFlag.setVisibility(View.VISIBLE);
                    }else {
                        secondInfoFlag.setVisibility(GONE);
                    }
                }
                break;
            case 2:
                if(thirdInfoFlag != null) {
                    if(shouldShowBadge){
                        thirdInfoFlag.setVisibility(View.VISIBLE);
                    }else {
                        thirdInfoFlag.setVisibility(GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void bindItem(int page, Object data) {
        if (data instanceof ItemDataSet) {
            this.page = page;
            List<ItemInfo> infos = ((ItemDataSet) data).getDataSet();
            int dataSize = infos.size();
            // The first item is read before any size check, so the set must not be empty.
            ItemInfo info = infos.get(0);
            firstElement.setVisibility(VISIBLE);
            loadThumbnail(firstElement, info);
            firstElement.setTag(info);
            updateBadgeVisibility(0, (ItemInfo) infos.get(0));
            // Only sizes 1 to 3 set the other two cells. Any other size leaves them in their
            // previous state.
            switch (dataSize) {
                case 1:
                    secondElement.setVisibility(INVISIBLE);
                    thirdElement.setVisibility(INVISIBLE);
                    return;

                case 2:
                    loadThumbnail(secondElement, (ItemInfo) infos.get(1));
                    secondElement.setTag(infos.get(1));
                    secondElement.setVisibility(VISIBLE);
                    thirdElement.setVisibility(INVISIBLE);
                    updateBadgeVisibility(1, (ItemInfo) infos.get(1));
                    return;
                case 3:
                    loadThumbnail(secondElement, (ItemInfo) infos.get(1));
                    loadThumbnail(thirdElement, (ItemInfo) infos.get(2));
                    secondElement.setTag(infos.get(1));
                    thirdElement.setTag(infos.get(2));
                    secondElement.setVisibility(VISIBLE);
                    thirdElement.setVisibility(VISIBLE);
                    updateBadgeVisibility(1, (ItemInfo) infos.get(1));
                    updateBadgeVisibility(2, (ItemInfo) infos.get(2));
                    return;

            }
        }
    }

    /**
     * Albums open AlbumDetailActivity, with the item placed in a Bundle under "bundle_iteminfo"
     * inside the "bundle" extra when it is Parcelable. All other items go to gotoDetail.
     */
    @Override
    protected void openDetail(int index, Object item, View imageView) {
        if (item instanceof AlbumInfo) {
            Logger.d(ListElementContent.class.getSimpleName(), "gotoDetail: " + item);
            Context context = getContext();
            Intent intent = new Intent();
            if (item instanceof Parcelable) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundle_iteminfo", (Parcelable) item);
                intent.putExtra("bundle", bundle);
            }
            intent.setClass(context, AlbumDetailActivity.class);
            context.startActivity(intent);
            return;
        }
        gotoDetail(index, item, imageView);
    }

    /**
     * The category must be stored before bindItem, because later clicks read it through
     * getSourcePath.
     */
    public void bindCategory(String category, int page, Object data) {
        this.category = category;
        bindItem(page, data);
    }
}
