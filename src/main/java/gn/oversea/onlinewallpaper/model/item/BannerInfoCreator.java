/*
 * Rebuilds BannerInfo objects from a Parcel through their Parcel constructor and makes typed
 * BannerInfo arrays.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerInfoCreator implements Parcelable.Creator<BannerInfo> {
    @Override
    public BannerInfo createFromParcel(Parcel in) {
        return new BannerInfo(in);
    }

    @Override
    public BannerInfo[] newArray(int size) {
        return new BannerInfo[size];
    }
}
