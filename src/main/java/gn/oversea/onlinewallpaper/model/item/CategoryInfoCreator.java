/*
 * Rebuilds CategoryInfo objects from a Parcel; its arrays are CategoryInfo[] at runtime, so
 * storing other ItemInfo types throws.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryInfoCreator implements Parcelable.Creator<ItemInfo> {
    @Override
    public ItemInfo createFromParcel(Parcel in) {
        return new CategoryInfo(in);
    }

    @Override
    public ItemInfo[] newArray(int size) {
        return new CategoryInfo[size];
    }
}
