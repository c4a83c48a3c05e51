/*
 * Mood messages for one day: a publish time, an id string and the matching WallpaperInfo list.
 * getItemSets slices that list into ItemDataSet rows of three for display. It also stamps each
 * wallpaper with the day's publish time and marks the first wallpaper of the day.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 每天心情消息对应的实体类.
 * 包含了当日所有心情消息的详细数据.
 */
public class MoodDayBean extends ItemDataSet {
	/**心情消息发布时间*/
	private String publish_time;
	/**心情消息对应的id列表*/
	private String wp_ids;
	/**当日心情消息的详细数据.包含了实体类{@link WallpaperInfo}*/
	private List<WallpaperInfo> wp_ids_detail;

	public List<ItemDataSet> getItemSets() {
		List<ItemDataSet> itemSets = new ArrayList<ItemDataSet>();
		// A null or empty detail list yields an empty, non-null result.
		if (wp_ids_detail == null || wp_ids_detail.size() == 0) {
			return itemSets;
		}
		MoodDayBean curMoodDayBeanSet = cloneSelf();

		// 每3个壁纸分为一组
		for (int i = 0; i < wp_ids_detail.size(); i++) {
			// A new group starts at indexes 0, 3, 6 and so on; for example, 7 wallpapers give
			// three sets holding 3, 3 and 1 items.
			if (i % 3 == 0) {
				// Index 0 reuses the clone made before the loop, so no extra set is created, and
				// only the day's very first wallpaper gets isFirst.
				if (i == 0) {
					wp_ids_detail.get(i).isFirst = true;
				} else {
					curMoodDayBeanSet = cloneSelf();
				}

				itemSets.add(curMoodDayBeanSet);
			}

			wp_ids_detail.get(i).down_date = curMoodDayBeanSet.getPublish_time();
			curMoodDayBeanSet.addItem(wp_ids_detail.get(i));
		}

		return itemSets;
	}

	/**
	 * Copies the three fields into a fresh bean. The detail list reference is shared, not copied,
	 * so every group points at the same full list while collecting its own items through addItem.
	 */
	private MoodDayBean cloneSelf() {
		MoodDayBean moodDayBean = new MoodDayBean();
		moodDayBean.setPublish_time(publish_time);
		moodDayBean.setWp_ids(wp_ids);
		moodDayBean.setWp_ids_detail(wp_ids_detail);
		return moodDayBean;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public String getWp_ids() {
		return wp_ids;
	}

	public List<WallpaperInfo> getWp_ids_detail() {
		return wp_ids_detail;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public void setWp_ids(String wp_ids) {
		this.wp_ids = wp_ids;
	}

	public void setWp_ids_detail(List<WallpaperInfo> wp_ids_detail) {
		this.wp_ids_detail = wp_ids_detail;
	}

	@Override
	public String toString() {
		String str = "MoodDayBean [publish_time=" + publish_time + ", wp_ids=" + wp_ids + ", wp_ids_detail.size="
				+ wp_ids_detail.size() + "]";
		str += "wp_ids_detail = [";

		for (int i = 0; i < wp_ids_detail.size(); i++) {
			str += wp_ids_detail.get(i).toString() + ",";
		}
		str += "]";

		return str;
	}

}
