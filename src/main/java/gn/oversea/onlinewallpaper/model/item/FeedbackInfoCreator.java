package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates FeedbackInfo instances, typed to ItemInfo so FeedbackInfo.CREATOR can be declared as Creator<ItemInfo>.
 */
final class FeedbackInfoCreator implements Parcelable.Creator<ItemInfo> {
    @Override
    public ItemInfo createFromParcel(Parcel in) {
        // Must read fields in the order FeedbackInfo writes them.
        return new FeedbackInfo(in);
    }

    @Override
    public ItemInfo[] newArray(int size) {
        // A FeedbackInfo[] array, so storing another ItemInfo subtype in it throws
        // ArrayStoreException.
        return new FeedbackInfo[size];
    }
}
