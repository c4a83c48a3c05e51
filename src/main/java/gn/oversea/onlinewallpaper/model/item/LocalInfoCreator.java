package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates LocalInfo instances, typed to ItemInfo so LocalInfo.CREATOR can be declared as Creator<ItemInfo>.
 */
final class LocalInfoCreator implements Parcelable.Creator<ItemInfo> {
    @Override
    public ItemInfo createFromParcel(Parcel in) {
        // Must read fields in the order LocalInfo writes them.
        return new LocalInfo(in);
    }

    @Override
    public ItemInfo[] newArray(int size) {
        // A LocalInfo[] array, so storing another ItemInfo subtype in it throws
        // ArrayStoreException.
        return new LocalInfo[size];
    }
}
