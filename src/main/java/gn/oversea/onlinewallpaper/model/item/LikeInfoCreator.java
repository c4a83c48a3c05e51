package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates LikeInfo instances, typed to ItemInfo so LikeInfo.CREATOR can be declared as Creator<ItemInfo>.
 */
final class LikeInfoCreator implements Parcelable.Creator<ItemInfo> {
    @Override
    public ItemInfo createFromParcel(Parcel in) {
        // Must read fields in the order LikeInfo writes them.
        return new LikeInfo(in);
    }

    @Override
    public ItemInfo[] newArray(int size) {
        // A LikeInfo[] array, so storing another ItemInfo subtype throws ArrayStoreException.
        return new LikeInfo[size];
    }
}
