/*
 * Holds one wallpaper's metadata and its list of FontInfo overlays, and moves them across an
 * Android Parcel. The Parcel constructor reads fourteen plain fields in writeToParcel's order,
 * with attr_type between filesize and font_ids, then the font list as a typed list decoded with
 * FontInfo.CREATOR. The inherited DateInfo fields are not written, so they come back as their
 * defaults.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 壁纸信息
 *
 *
 */
public class WallpaperInfo extends DateInfo {

    public int wp_id;
    public String name;
    /**
     * 缩略图Url
     */
    public String url_tbn;
    /**
     * 预览片Url
     */
    public String url_pre;
    /**
     * 大图url
     */
    public String url_src;
    /**
     * 壁纸分辨率,如800*800
     */
    public String size;
    /**
     * 壁纸文件大小
     */
    public String filesize;
    /**
     * 该壁纸所属分类（父）ID
     */
    public int cat_id;
    /**
     * 下载次数
     */
    public int down;
    /**
     * 后台传过来的字体id集合
     */
    public String font_ids;
    /**
     * 字体对象集合
     */
    public ArrayList<FontInfo> font_ids_detail;

    /**
     * Defaults to empty, but the Parcel constructor overwrites it with whatever was written, null
     * included.
     */
    public String author = "";

    /**
     * 图片上传时间
     */
    public String uploadtime;

    public String forward_url = "";

    public int attr_type;

    public WallpaperInfo() {
    }

    public WallpaperInfo(Parcel in) {
        wp_id = in.readInt();
        name = in.readString();
        url_tbn = in.readString();
        url_pre = in.readString();
        url_src = in.readString();
        size = in.readString();
        filesize = in.readString();
        attr_type = in.readInt();
        font_ids = in.readString();
        cat_id = in.readInt();
        down = in.readInt();
        author = in.readString();
        uploadtime = in.readString();
        forward_url = in.readString();
        // readTypedList fills an existing list, so an empty one is created first; each element is
        // rebuilt through FontInfo's Parcel constructor.
        font_ids_detail = new ArrayList<>();
        in.readTypedList(font_ids_detail, FontInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "WallpaperInfo[id: " + wp_id + ", name: " + name + ", "
                + "font_ids: " + font_ids + ", " + "url_pre: " + url_pre
                + ", " + "url_tbn: " + url_tbn + ", " + "url_src: " + url_src
                + ", size: " + size + ", filesize: " + filesize + ", "
                + "categoryid: " + cat_id + ", " + "attr_type: " + attr_type + ", isFirst: " + isFirst + ", "
                + "downloads: " + down + ", author: " + author + ", "
                + "upload_time: " + uploadtime + ", forward_url: " + forward_url + ", font_ids_detail: " + font_ids_detail + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(wp_id);
        out.writeString(name);
        out.writeString(url_tbn);
        out.writeString(url_pre);
        out.writeString(url_src);
        out.writeString(size);
        out.writeString(filesize);
        out.writeInt(attr_type);
        out.writeString(font_ids);
        out.writeInt(cat_id);
        out.writeInt(down);
        out.writeString(author);
        out.writeString(uploadtime);
        out.writeString(forward_url);
        // Must stay last, since the constructor reads the typed list after all plain fields.
        out.writeTypedList(font_ids_detail);
    }

    public static final Parcelable.Creator<ItemInfo> CREATOR = new WallpaperInfoCreator();
}
