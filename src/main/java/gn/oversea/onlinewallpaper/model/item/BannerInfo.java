/*
 * Holds one banner entry and decides, through checkNeedShow, whether it is shown for a given
 * version string. support_type must be a key registered in supportMap, and filter_type with
 * filter_version_list acts as an allow list or a deny list of version prefixes. Only id, sequence,
 * the six text fields, interface_type, filter_type and filter_version_list cross a Parcel; the
 * other fields come back with their declared defaults.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告banner数据
 *
 *
 */
public class BannerInfo extends ItemInfo {

    public int id;
    public int sequence;
    public String name;
    public String url_banner;
    public String description;
    public String ad_image;
    public String ad_jump_image;
    public String ad_jump_image_link;
    public String forward_url;

    public List<String> filter_version_list;

    public String interface_type = "1";
    /** The banner type of the group this banner came in; the banner detail request carries it. */
    public int bannertype;
    /**
     * filter_type value meaning the banner is hidden when the version starts with an entry of
     * filter_version_list.
     */
    public static int FLAG_NOT_SUPPORT = 2;
    /**
     * filter_type value meaning the banner is shown only when the version starts with an entry of
     * the list; also the default.
     */
    public static int FLAG_SUPPORT = 3;

    public int filter_type = FLAG_SUPPORT;

    public static int SUPPORT_TYPE_BANNER_DETAIL = 1; //Banner广告内嵌详情页
    public static int SUPPORT_TYPE_INNER_WEBBROWSER = 2;
    public static int SUPPORT_TYPE_OUT_WEBBROWSER = 3; //外界调用浏览器打开链接

    /**
     * Only the keys matter, read through containsKey in checkNeedShow; every value is null.
     */
    private static Map<Integer, Object> supportMap = new HashMap<>();

    static {
        supportMap.put(SUPPORT_TYPE_BANNER_DETAIL, null);
        supportMap.put(SUPPORT_TYPE_INNER_WEBBROWSER, null);
        supportMap.put(SUPPORT_TYPE_OUT_WEBBROWSER, null);
    }

    /**
     * Must be a key of supportMap, otherwise checkNeedShow hides the banner for any non-empty
     * version.
     */
    public int support_type = SUPPORT_TYPE_BANNER_DETAIL;

    public boolean isFirst = false;//首条数据

    /**
     * 上线日期
     */
    public String publish_month = "";

    public BannerInfo() {
    }

    /**
     * Reads in writeToParcel's order; the list is created first because readStringList fills an
     * existing list.
     */
    public BannerInfo(Parcel in) {
        id = in.readInt();
        sequence = in.readInt();
        name = in.readString();
        description = in.readString();
        url_banner = in.readString();
        ad_image = in.readString();
        ad_jump_image = in.readString();
        ad_jump_image_link = in.readString();
        interface_type = in.readString();
        filter_type = in.readInt();
        filter_version_list = new ArrayList<>();
        in.readStringList(filter_version_list);
    }

    /**
     * Checks run in order: a null or empty version shows the banner, an unknown support_type hides
     * it, a filter_type other than 2 or 3 or an empty or null list shows it, then prefixes are
     * matched. Example: version "5.1.2" with list ["5.1"] finds a match, so FLAG_SUPPORT returns
     * true and FLAG_NOT_SUPPORT returns false; list ["6"] gives the reverse.
     */
    public boolean checkNeedShow(String version) {
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        if (!supportMap.containsKey(support_type)) {
            return false;
        }

        if (filter_type != FLAG_SUPPORT && filter_type != FLAG_NOT_SUPPORT) {
            return true;
        }

        if (filter_version_list == null || filter_version_list.size() == 0) {
            return true;
        }

        boolean find = false;
        for (String str : filter_version_list) {
            // Prefix match, so an entry "5" also matches "5.10" and "50".
            if (version.startsWith(str)) {
                find = true;
                break;
            }
        }
        if (filter_type == FLAG_SUPPORT) {
            return find;
        }
        return !find;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "BannerInfo [bannerid="
                + id
                + ", sequence="
                + sequence
                + ", name="
                + name
                + ", url_banner="
                + url_banner
                + ", description="
                + description
                + ", ad_image="
                + ad_image
                + ", ad_jump_image="
                + ad_jump_image
                + ", ad_jump_image_link="
                + ad_jump_image_link
                + ", supportFlag="
                + filter_type
                + ", supportList.size="
                + (filter_version_list == null ? "null" : filter_version_list
                        .size()) + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(sequence);
        out.writeString(name);
        out.writeString(description);
        out.writeString(url_banner);
        out.writeString(ad_image);
        out.writeString(ad_jump_image);
        out.writeString(ad_jump_image_link);
        out.writeString(interface_type);
        out.writeInt(filter_type);
        out.writeStringList(filter_version_list);
    }

    public static final Parcelable.Creator<BannerInfo> CREATOR = new BannerInfoCreator();

}
