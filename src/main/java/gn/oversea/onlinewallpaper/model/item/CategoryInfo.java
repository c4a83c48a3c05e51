/*
 * Holds one category record and moves it across an Android Parcel as three ints (id, sequence,
 * type) then two strings (name, thumbnail URL).
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类信息
 *
 */
public class CategoryInfo extends ItemInfo {

    public int id;
    public int sequence;
    public String name;
    public String url_cat_tbn;
    public int type;//Category类型

    public CategoryInfo() {
    }

    /**
     * Reads type before name, unlike the declaration order, because that is the order
     * writeToParcel writes.
     */
    public CategoryInfo(Parcel in) {
        id = in.readInt();
        sequence = in.readInt();
        type = in.readInt();
        name = in.readString();
        url_cat_tbn = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "CategoryInfo [id=" + id + ", sequence=" + sequence + ", type=" + type + ", name=" + name + ", url_cat_tbn="
                + url_cat_tbn + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(sequence);
        out.writeInt(type);
        out.writeString(name);
        out.writeString(url_cat_tbn);
    }

    /**
     * Typed as a creator of ItemInfo, so callers reading it back get the base type and must cast.
     */
    public static final Parcelable.Creator<ItemInfo> CREATOR = new CategoryInfoCreator();
}
