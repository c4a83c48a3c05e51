/*
 * Holds one minitab entry of the topic home page (order, name, subtitle, pack_ids string) and
 * moves it across an Android Parcel.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专题主页面minitab信息
 *
 */
public class MinitabInfo extends ItemInfo {
    /**
     * 专辑在主题主页中的顺序
     */
    public int sequence;
    //专辑名字
    public String name;
    //专辑在主题主页中的副标题
    public String url_des;
    /**
     * Kept as one string; nothing here splits or parses it.
     */
    public String pack_ids;


    public MinitabInfo() {
    }

    /**
     * Reads one int then three strings in the order writeToParcel writes; both must change
     * together.
     */
    public MinitabInfo(Parcel in) {
        sequence = in.readInt();
        name = in.readString();
        url_des = in.readString();
        pack_ids = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "MinitabInfo[sequence: " + sequence + ", name: " + name + ", "
                + "url_des: " + url_des + ", pack_ids: " + pack_ids + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(sequence);
        out.writeString(name);
        out.writeString(url_des);
        out.writeString(pack_ids);
    }

    public static final Parcelable.Creator<ItemInfo> CREATOR = new MinitabInfoCreator();
}
