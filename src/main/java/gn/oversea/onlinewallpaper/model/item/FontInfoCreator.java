/*
 * Rebuilds FontInfo objects from a Parcel; WallpaperInfo passes it to readTypedList to decode its
 * font list.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

final class FontInfoCreator implements Parcelable.Creator<FontInfo> {
    @Override
    public FontInfo createFromParcel(Parcel in) {
        return new FontInfo(in);
    }

    @Override
    public FontInfo[] newArray(int size) {
        return new FontInfo[size];
    }
}
