/*
 * Holds one topic pack (id, name, publish time, ordering value, color, wallpaper id string) and
 * moves it across an Android Parcel.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专题信息
 * 
 * 
 */
public class PackInfo extends ItemInfo {

    public int packId;
    public String name;
    public String publish_time;
    /**
     * A long, so it goes through writeLong and readLong; using the int calls on one side would
     * misread every later field.
     */
    public long sequence;
    public String color;
    public String wp_ids;

    public PackInfo() {
    }

    /**
     * Order is int, string, long, then three strings, matching writeToParcel; publish_time travels
     * after color.
     */
    public PackInfo(Parcel in) {
        packId = in.readInt();
        name = in.readString();
        sequence = in.readLong();
        color = in.readString();
        publish_time = in.readString();
        wp_ids = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "PackInfo[packid=" + packId + ", name=" + name + ",publish_time=" + publish_time + ",sequence=" + sequence + ",color=" + color + ",wp_ids=" + wp_ids;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(packId);
        out.writeString(name);
        out.writeLong(sequence);
        out.writeString(color);
        out.writeString(publish_time);
        out.writeString(wp_ids);
    }

    public static final Parcelable.Creator<ItemInfo> CREATOR = new PackInfoCreator();
}
