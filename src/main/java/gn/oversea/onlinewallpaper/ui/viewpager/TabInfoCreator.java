/*
 * Parcelable creator that rebuilds a TabInfo through TabInfo's parcel constructor and allocates
 * TabInfo arrays of the requested size.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class TabInfoCreator implements Parcelable.Creator<TabInfo> {

	public TabInfoCreator() {
	}

	@Override
	public TabInfo createFromParcel(Parcel parcel) {
		TabInfo tabInfo = new TabInfo(parcel);
		return tabInfo;
	}

	@Override
	public TabInfo[] newArray(int size) {
		return new TabInfo[size];
	}

}
