package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates AlbumInfo instances, typed to ItemInfo so AlbumInfo.CREATOR can be declared as Creator<ItemInfo>.
 */
final class AlbumInfoCreator implements Parcelable.Creator<ItemInfo> {
    @Override
    public ItemInfo createFromParcel(Parcel in) {
        // Must read fields in the order AlbumInfo writes them.
        return new AlbumInfo(in);
    }

    @Override
    public ItemInfo[] newArray(int size) {
        // An AlbumInfo[] array, so storing another ItemInfo subtype in it throws
        // ArrayStoreException.
        return new AlbumInfo[size];
    }
}
