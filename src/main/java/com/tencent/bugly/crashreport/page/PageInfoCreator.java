/*
 * Parcelable creator that rebuilds PageInfo through its Parcel constructor and allocates typed
 * arrays, which SessionInfo's readParcelableArray relies on.
 */
package com.tencent.bugly.crashreport.page;

import android.os.Parcel;
import android.os.Parcelable;

final class PageInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new PageInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PageInfo[size];
	}
}
