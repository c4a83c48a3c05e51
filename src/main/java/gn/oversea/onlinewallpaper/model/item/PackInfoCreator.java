package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates PackInfo instances, typed to ItemInfo so PackInfo.CREATOR can be declared as Creator<ItemInfo>.
 */
final class PackInfoCreator implements Parcelable.Creator<ItemInfo> {
    @Override
    public ItemInfo createFromParcel(Parcel in) {
        // Must read fields in the order PackInfo writes them.
        return new PackInfo(in);
    }

    @Override
    public ItemInfo[] newArray(int size) {
        // A PackInfo[] array, so storing another ItemInfo subtype throws ArrayStoreException.
        return new PackInfo[size];
    }
}
