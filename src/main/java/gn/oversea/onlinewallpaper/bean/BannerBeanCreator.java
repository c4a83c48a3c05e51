/*
 * Parcelable creator that rebuilds BannerBean objects from a Parcel and hands them out typed as
 * ItemInfo, allocating BannerBean arrays for array reads.
 */
package gn.oversea.onlinewallpaper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import gn.oversea.onlinewallpaper.model.item.ItemInfo;

final class BannerBeanCreator implements Parcelable.Creator<ItemInfo> {
	@Override
	public ItemInfo createFromParcel(Parcel source) {
		return new BannerBean(source);
	}

	@Override
	public ItemInfo[] newArray(int size) {
		return new BannerBean[size];
	}
}
