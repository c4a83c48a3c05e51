/*
 * Rebuilds WallpaperInfo objects from a Parcel; arrays are WallpaperInfo[] at runtime, so storing
 * other ItemInfo types in them throws.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperInfoCreator implements Parcelable.Creator<ItemInfo> {
    @Override
    public ItemInfo createFromParcel(Parcel in) {
        return new WallpaperInfo(in);
    }

    @Override
    public ItemInfo[] newArray(int size) {
        return new WallpaperInfo[size];
    }
}
