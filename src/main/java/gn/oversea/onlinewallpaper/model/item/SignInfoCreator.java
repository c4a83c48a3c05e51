/*
 * Rebuilds SignInfo objects from a Parcel; its arrays are SignInfo[] at runtime, though typed as
 * ItemInfo[].
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

final class SignInfoCreator implements Parcelable.Creator<ItemInfo> {
    @Override
    public ItemInfo createFromParcel(Parcel in) {
        return new SignInfo(in);
    }

    @Override
    public ItemInfo[] newArray(int size) {
        return new SignInfo[size];
    }
}
