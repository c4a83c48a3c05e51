package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates MinitabInfo instances, typed to ItemInfo so MinitabInfo.CREATOR can be declared as Creator<ItemInfo>.
 */
final class MinitabInfoCreator implements Parcelable.Creator<ItemInfo> {
    @Override
    public ItemInfo createFromParcel(Parcel in) {
        // Must read fields in the order MinitabInfo writes them.
        return new MinitabInfo(in);
    }

    @Override
    public ItemInfo[] newArray(int size) {
        // A MinitabInfo[] array, so storing another ItemInfo subtype throws ArrayStoreException.
        return new MinitabInfo[size];
    }
}
