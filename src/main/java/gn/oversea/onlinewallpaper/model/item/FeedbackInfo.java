/*
 * Holds one feedback entry (id, title, content, two time strings and is_updated) and moves it
 * across an Android Parcel.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 反馈信息
 *
 */
public class FeedbackInfo extends ItemInfo {
    public int id;
    public String title;
    public String content;
    public String update_time;
    public String submit_time;
    public int is_updated;

    public FeedbackInfo() {
    }

    /**
     * Reads an int, four strings, then an int, the exact order writeToParcel writes; any change
     * must be made in both places.
     */
    public FeedbackInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        update_time = in.readString();
        submit_time = in.readString();
        is_updated = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(title);
        out.writeString(content);
        out.writeString(update_time);
        out.writeString(submit_time);
        out.writeInt(is_updated);
    }

    public static final Parcelable.Creator<ItemInfo> CREATOR = new FeedbackInfoCreator();
}
