/*
 * Holds one album record (order, type, name, two image URLs and two wallpaper id strings) and
 * moves it across an Android Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: two ints, then five strings.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专辑信息
 *
 */
public class AlbumInfo extends ItemInfo {

    public int sequence;
    public int type;
    public String name;
    public String url_cat_tbn;
    public String url_cat_des;
    public String wp_ids_home;
    public String wp_ids_remain;

    public AlbumInfo() {
    }

    /**
     * Must mirror writeToParcel field for field; a new field has to go at the same position in
     * both, or every later field is read shifted.
     */
    public AlbumInfo(Parcel in) {
        sequence = in.readInt();
        type = in.readInt();
        name = in.readString();
        url_cat_tbn = in.readString();
        url_cat_des = in.readString();
        wp_ids_home = in.readString();
        wp_ids_remain = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "AlbumInfo[sequence:" + sequence + ",name: " + name + ", type: " + type + ", url_cat_tbn: " + url_cat_tbn + ", url_cat_des: " + url_cat_des
                + ",wp_ids_home: " + wp_ids_home + ",wp_ids_remain=" + wp_ids_remain + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(sequence);
        out.writeInt(type);
        out.writeString(name);
        out.writeString(url_cat_tbn);
        out.writeString(url_cat_des);
        out.writeString(wp_ids_home);
        out.writeString(wp_ids_remain);
    }

    public static final Parcelable.Creator<ItemInfo> CREATOR = new AlbumInfoCreator();
}
