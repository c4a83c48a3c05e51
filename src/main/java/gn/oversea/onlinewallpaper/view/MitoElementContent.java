/*
 * Fills one row of up to three wallpaper thumbnails for the "mito-home" source. bindItem accepts
 * only an ItemDataSet and stores the page number. It fills the first element and as many of the
 * other two as the set holds, tagging each element with its item and hiding the unused ones. Album
 * taps and item taps each send one statistics record, whose position is page*3 plus the in-row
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

public class MitoElementContent extends ElementContent {

	public MitoElementContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Area record with type 2 and action 1; its path is the album name rather than the source
	 * path.
	 */
	private void reportAreaClick(int i, String itemName) {
		InnerStatisticsInfo info = new InnerStatisticsInfo();
		InnerStatisticsInfo.Area area = info.new Area();
		area.type = 2;
		area.action = 1;
		area.clickPos = getSourcePos(i);
		area.path = itemName;
		reportStatistics(area);
	}

	private void loadThumbnail(View itemView, ItemInfo itemInfo) {
		final ImageView background = (ImageView) itemView.findViewById(R.id.background);
		// Only WallpaperInfo items load a thumbnail from url_tbn; for other types the ImageView
		// keeps whatever it showed before.
		if (itemInfo instanceof WallpaperInfo) {
			String thumbUrl = ((WallpaperInfo) itemInfo).url_tbn;
			ImageLoaderManager.getInstance().displayImage(thumbUrl, background);
		} 
	}

	/**
	 * Detail record carrying wp_id; the cast requires a WallpaperInfo.
	 */
	private void reportDetailClick(int i, ItemInfo itemInfo) {
		InnerStatisticsInfo info = new InnerStatisticsInfo();
		InnerStatisticsInfo.Detail detail = info.new Detail();
		detail.type = 1;
		detail.action = 1;
		detail.clickPos = getSourcePos(i);
		detail.path = getSourcePath();
		detail.wallpaper_id = "" + (((WallpaperInfo) itemInfo).wp_id);
		reportStatistics(detail);
	}

	@Override
	protected void onPlaceholderClick(int position) {
	}

	@Override
	protected void onAlbumClick(int position, AlbumInfo albumInfo) {
		String itemName = albumInfo.name;
		reportAreaClick(position, itemName);
	}

	@Override
	protected void onItemClick(int position, ItemInfo itemInfo) {
		reportDetailClick(position, itemInfo);
	}

	@Override
	public void bindItem(int page, Object itemObject) {
		// Other object types are ignored and page stays unchanged.
		if (itemObject instanceof ItemDataSet) {
			this.page = page;
			bindBanners(itemObject);
		}
	}

	private void bindBanners(Object itemObject) {
		List<ItemInfo> subItems = ((ItemDataSet) itemObject).getDataSet();
		int subItemsCount = subItems.size();
		// An empty list throws here. With more than three items the default branch runs: only the
		// first element is updated, and the other two keep their earlier tags and visibility.
		ItemInfo subItemInfo = subItems.get(0);
		loadThumbnail(firstElement, subItemInfo);
		firstElement.setTag(subItemInfo);
		switch (subItemsCount) {
		case 1:
			// INVISIBLE keeps the slots' space, so a one-item row stays left-aligned at full row
			// width.
			secondElement.setVisibility(INVISIBLE);
			thirdElement.setVisibility(INVISIBLE);
			break;
		case 2:
			subItemInfo = subItems.get(1);
			loadThumbnail(secondElement, subItemInfo);
			secondElement.setTag(subItems.get(1));
			secondElement.setVisibility(VISIBLE);
			thirdElement.setVisibility(INVISIBLE);
			break;
		case 3:
			subItemInfo = subItems.get(1);
			loadThumbnail(secondElement, subItemInfo);
			subItemInfo = subItems.get(2);
			loadThumbnail(thirdElement, subItemInfo);
			secondElement.setTag(subItems.get(1));
			thirdElement.setTag(subItems.get(2));
			secondElement.setVisibility(VISIBLE);
			thirdElement.setVisibility(VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected String getSourcePath() {
		return "mito-home";
	}

	@Override
	protected String getSourcePos(int position) {
		// Page 0, position 2 gives "2"; page 1, position 0 gives "3".
		return "" + ((page * 3) + position);
	}

}
