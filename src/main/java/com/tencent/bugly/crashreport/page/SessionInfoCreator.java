/*
 * Parcelable creator for SessionInfo; it passes a byte to reach the package-visible constructor,
 * because the plain Parcel constructor is private.
 */
package com.tencent.bugly.crashreport.page;

import android.os.Parcel;
import android.os.Parcelable;

final class SessionInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new SessionInfo(source, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SessionInfo[size];
	}
}
