/*
 * Binds a row of up to two thumbnails for a category list, where items may be wallpapers, albums,
 * categories or banners, and reports detail clicks to statistics. bindCategory stores the
 * category, which later becomes the statistics path. bindItem records the row index before
 * bindData fills the cells. Album taps open InfoAlbumDetailActivity directly, and other taps go to
 * the inherited startDetailActivity. The click position depends on whether the hosting
 * InfoListDetailActivity has a header item.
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
import gn.oversea.onlinewallpaper.activity.InfoAlbumDetailActivity;
import gn.oversea.onlinewallpaper.activity.InfoListDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.AlbumInfo;
import gn.oversea.onlinewallpaper.model.item.BannerInfo;
import gn.oversea.onlinewallpaper.model.item.CategoryInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.List;

public class InfoListElementContent extends DoubleElementContent {

    public InfoListElementContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void onDefaultAction(int position) {
	}

	/**
	 * The image URL is chosen by item type. For any other type the URL stays null and is still
	 * passed to the image loader.
	 */
	private void loadThumbnail(View view, ItemInfo itemInfo) {
		ImageView imageView = (ImageView) view.findViewById(R.id.background);
		String url = null;
		if (itemInfo instanceof WallpaperInfo) {
			url = ((WallpaperInfo) itemInfo).url_tbn;
		} else if (itemInfo instanceof AlbumInfo) {
			url = ((AlbumInfo) itemInfo).url_cat_tbn;
		} else if (itemInfo instanceof CategoryInfo) {
			url = ((CategoryInfo) itemInfo).url_cat_tbn;
		} else if (itemInfo instanceof BannerInfo) {
			url = ((BannerInfo) itemInfo).url_banner;
		}
		ImageLoaderManager.getInstance().displayImageRoundedWithFlag(url, imageView, false);
	}

	private String category;

	/**
	 * An album is put into a Bundle under bundle_iteminfo, stored as the extra "bundle", but only
	 * if it implements Parcelable. Otherwise the activity starts with no extras.
	 */
	@Override
	protected void openDetail(int pos, Object content, View view) {
		if(content instanceof AlbumInfo) {
			Logger.d(ListElementContent.class.getSimpleName(), "gotoDetail: "+content);
			Context context = getContext();
			Intent intent = new Intent();
			if (content instanceof Parcelable) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("bundle_iteminfo", (Parcelable) content);
				intent.putExtra("bundle", bundle);
			}
			intent.setClass(context, InfoAlbumDetailActivity.class);
			context.startActivity(intent);
		}else {
			startDetailActivity(pos, content, view);
		}
	}

	/**
	 * The set must be non-empty. The first cell is always made visible, and both branches of the
	 * type check hide the title and show the background. One item hides the second cell with
	 * INVISIBLE, two items fill both cells, and larger sets fill only the first cell.
	 */
	private void bindData(Object content) {
        ItemDataSet itemDataSet = (ItemDataSet) content;
        List<ItemInfo> dataSet = itemDataSet.getDataSet();
        int size = dataSet.size();

        ItemInfo data1 = dataSet.get(0);
        element1View.setVisibility(View.VISIBLE);
        if (data1 instanceof AlbumInfo) {
        	element1View.findViewById(R.id.title).setVisibility(View.GONE);
        	element1View.findViewById(R.id.background).setVisibility(View.VISIBLE);
        } else {
            element1View.findViewById(R.id.title).setVisibility(View.GONE);
            element1View.findViewById(R.id.background).setVisibility(View.VISIBLE);
        }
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

	/**
	 * Use this instead of calling bindItem directly whenever statistics may be reported.
	 * getSourcePath calls replace on category, which stays null until this method runs.
	 */
	public void bindCategory(String category, int pos, Object content) {
		this.category = category;
		bindItem(pos, content);
	}

    @Override
    public void bindItem(int index, Object content) {
        if (content instanceof ItemDataSet) {
            super.elementIndex = index;
            bindData(content);
        }
    }

	@Override
	protected void prepareDetail(int pos, ItemInfo item) {
		reportDetailClick(pos, item);
	}

	/**
	 * The cast assumes the tapped item is a WallpaperInfo.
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
		// Spaces are removed from the category to form the path. For example, "Hot Picks" becomes
		// "HotPicks".
		return category.replace(" ", "");
	}

	@Override
	protected String getSourcePos(int position) {
		// When the activity reports a header item, the ad row occupies adapter position 0, so the
		// row index is shifted down by one before it is multiplied by three slots. Example: with a
		// header present, elementIndex 3 and position 1 give (3-1)*3+1 = 7. The context must be an
		// InfoListDetailActivity.
		InfoListDetailActivity activity = (InfoListDetailActivity) getContext();
		int index;
		if (activity.hasHeaderItem()) {
			// ad exist.
			index = elementIndex - 1;
		} else {
			// ad not exist.
			index = elementIndex;
		}
		return (index * 3 + position) + "";
	}

}
