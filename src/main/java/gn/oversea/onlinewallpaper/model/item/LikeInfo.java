/*
 * Liked wallpaper entry that keeps WallpaperInfo's fields and Parcel layout, reading and writing
 * through the parent, and only changes the text of toString.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的喜欢
 * 
 * 
 */
public class LikeInfo extends WallpaperInfo {

    public LikeInfo() {
    }

    public LikeInfo(Parcel in) {
        super(in);
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "LikeInfo[id: " + wp_id + ", name: " + name + ", " + "url_thumb: " + url_tbn + ", " + "url_sample: " + url_pre + ", " + "url_source: "
                + url_src + ", size: " + size + ", filesize: " + filesize + ", " + "categoryid: " + cat_id + ", "
                + "downloads: " + down + ", author: " + author + ", upload_time: " + uploadtime + "]";
    }

    /**
     * Delegating keeps the layout identical to WallpaperInfo, so either class's Parcel constructor
     * can decode the other's output.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }

    public static final Parcelable.Creator<ItemInfo> CREATOR = new LikeInfoCreator();
}
