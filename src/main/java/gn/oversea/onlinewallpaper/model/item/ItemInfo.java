package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcelable;

/**
 * Base of every list item and bean that travels in a Parcel. Items that carry no parcel state of
 * their own write nothing.
 */
public abstract class ItemInfo implements Parcelable {
    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
    }
}
