/*
 * Parcelable creator that rebuilds FontBean objects from a Parcel and allocates FontBean arrays
 * when a Parcel array is read.
 */
package gn.oversea.onlinewallpaper.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FontBeanCreator implements Parcelable.Creator<FontBean> {
	@Override
	public FontBean createFromParcel(Parcel source) {
		return new FontBean(source);
	}

	@Override
	public FontBean[] newArray(int size) {
		return new FontBean[size];
	}
}
