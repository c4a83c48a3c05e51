/*
 * Groups one month's banner albums under a publish month and filters them per data source for
 * display. getShowAlbum_list builds a fresh list of the albums whose checkNeedShow accepts the
 * source. It then marks the first survivor with isFirst and copies publish_month onto it. These
 * fields are set on the same BannerInfo objects that album_list holds, not on copies.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.BannerInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerAlbumMonthBean extends ItemDataSet {
	private String publish_month;
	private List<BannerInfo> album_list;

	public List<BannerInfo> getAlbum_list() {
		return album_list;
	}

	public String getPublish_month() {
		return publish_month;
	}

	/**
	 * 获取需要的显示的album列表
	 * 
	 * @param source 数据来源
	 * @return
	 */
	public List<ItemInfo> getShowAlbum_list(String source) {
		List<ItemInfo> list = new ArrayList<ItemInfo>();

		// A null or empty album_list yields an empty list, never null.
		if (album_list == null || album_list.size() == 0) {
			return list;
		}

		// The order of album_list is kept; e.g. albums A, B, C where only B and C pass give [B,
		// C], and B gets the flag and month.
		for (BannerInfo albumInfo : album_list) {
			if (albumInfo.checkNeedShow(source)) {
				list.add(albumInfo);
			}
		}

		// 第一个item做个标记
		if (list.size() > 0) {
			// The flag and month go on the first entry of the filtered result, the first album
			// actually shown.
			BannerInfo albumInfo = (BannerInfo) list.get(0);
			albumInfo.isFirst = true;
			albumInfo.publish_month = publish_month;
		}
		return list;
	}

	public void setAlbum_list(List<BannerInfo> album_list) {
		this.album_list = album_list;
	}

	public void setPublish_month(String publish_month) {
		this.publish_month = publish_month;
	}

	@Override
	public String toString() {
		return "BannerAlbumMonthBean [publish_month=" + publish_month
				+ ", album_list.size=" + (album_list == null ? "null"
						: album_list.size()) + "]";
	}

}
