/*
 * Parcelable creator that rebuilds an UpgradeInfo through its Parcel constructor and makes typed
 * UpgradeInfo arrays for Parcel's array reads.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates UpgradeInfo instances for UpgradeInfo.CREATOR.
 */
final class UpgradeInfoCreator implements Parcelable.Creator<UpgradeInfo> {
    @Override
    public UpgradeInfo createFromParcel(Parcel in) {
        return new UpgradeInfo(in);
    }

    @Override
    public UpgradeInfo[] newArray(int size) {
        return new UpgradeInfo[size];
    }
}
