/*
 * Holds a named banner layout: a banner type and its list of BannerInfo entries, which it can
 * write to and read from an Android Parcel. getItemSets and getInfoItemSets both stamp each entry
 * with interface_type and the layout's bannertype. They then collect the entries whose
 * checkNeedShow accepts the source into a new ItemDataSet. The two differ only in the
 * interface_type value, "1" or "2".
 */
package gn.oversea.onlinewallpaper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.BannerInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局类: 焦点图
 *
 */
public class BannerBean extends ItemInfo {
    private String name;

    private int bannertype;

    private List<BannerInfo> list;

    private String TAG = "BannerBean";

    public BannerBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: name, bannertype, then the typed
     * list; changing one side without the other breaks unparcelling.
     */
    public BannerBean(Parcel in) {
        name = in.readString();
        bannertype = in.readInt();
        list = new ArrayList<BannerInfo>();
        in.readTypedList(list, BannerInfo.CREATOR);
    }

    /**
     * Declared as a creator of ItemInfo rather than of BannerBean.
     */
    public static final Parcelable.Creator<ItemInfo> CREATOR = new BannerBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBannertype() {
        return bannertype;
    }

    /**
     * 获取焦点图
     *
     * @param source 数据来源
     * @return
     */
    public ItemDataSet getInfoItemSets(String source) {
        ItemDataSet wallpaperSet = new ItemDataSet();
        if (null != list && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                BannerInfo bI = list.get(i);
                Logger.d(TAG, bI.name + " checkNeedShow = " + bI.checkNeedShow(source));
                // Every entry is stamped before filtering, so entries that are filtered out are
                // still modified.
                bI.interface_type = "2";
                bI.bannertype = bannertype;
                if (bI.checkNeedShow(source)) {
                    wallpaperSet.addItem(bI);
                }
            }
        }
        return wallpaperSet;
    }

    /**
     * 获取焦点图
     *
     * @param source 数据来源
     * @return
     */
    public ItemDataSet getItemSets(String source) {
        ItemDataSet wallpaperSet = new ItemDataSet();
        if (null != list && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                BannerInfo bI = list.get(i);
                // Same loop as getInfoItemSets but with interface_type "1". The stamp lands on the
                // BannerInfo objects held in list, so whichever method ran last decides the value
                // every holder of those entries sees.
                bI.interface_type = "1";
                bI.bannertype = bannertype;
                Logger.d(TAG, bI.name + " checkNeedShow = " + bI.checkNeedShow(source));
                if (bI.checkNeedShow(source)) {
                    wallpaperSet.addItem(bI);
                }
            }
        }
        return wallpaperSet;
    }

    public List<BannerInfo> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setBannertype(int bannertype) {
        this.bannertype = bannertype;
    }

    public void setList(List<BannerInfo> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "MitoBannerBean [name=" + name + ", bannertype=" + bannertype
                + ", list=" + list + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(name);
        dest.writeInt(bannertype);
        dest.writeTypedList(list);
    }

}
