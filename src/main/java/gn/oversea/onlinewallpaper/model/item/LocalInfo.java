/*
 * Locally stored wallpaper record: ids, file path, URI and the inherited down_date cross a Parcel;
 * parentName, content, isFirst and maskShow are not written and come back as defaults.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地壁纸信息
 *
 *
 */
public class LocalInfo extends DateInfo {

    public int local_id;
    public int wallpaper_id;
    public String path;
    public String uri;
    public boolean maskShow = false;

    public LocalInfo() {
    }

    /**
     * Two ints then three strings, matching writeToParcel; down_date is the only inherited field
     * carried.
     */
    public LocalInfo(Parcel in) {
        local_id = in.readInt();
        wallpaper_id = in.readInt();
        path = in.readString();
        uri = in.readString();
        down_date = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "LocalInfo[local_id: " + local_id + ", wallpaper_id: " + wallpaper_id + ", path: " + path + ", uri: " + uri
                + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(local_id);
        out.writeInt(wallpaper_id);
        out.writeString(path);
        out.writeString(uri);
        out.writeString(down_date);
    }

    public static final Parcelable.Creator<ItemInfo> CREATOR = new LocalInfoCreator();
}
