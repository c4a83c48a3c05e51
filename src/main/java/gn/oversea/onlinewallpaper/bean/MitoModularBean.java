/*
 * Holds a mito module's list of banners and its MitoAlbumBean album. Banner lookups scan the list
 * for the first entry whose bannertype equals one of three constants. The new, hot and history
 * getters, and the matching is…Exist checks, all route through getBanner(int); each check repeats
 * the scan and is true when it finds a banner.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.ItemDataSet;

import java.util.List;

public class MitoModularBean extends ItemDataSet {
    /**
     * These type codes, 1 for new, 2 for hot and 3 for history, are compared with
     * BannerBean.getBannertype().
     */
    private static final int BANNERTYPE_NEW = 1;
    private static final int BANNERTYPE_HOT = 2;
    private static final int BANNERTYPE_HISTORY = 3;
    private List<BannerBean> banner;
    private MitoAlbumBean album;

    public MitoAlbumBean getAlbum() {
        return album;
    }

    /**
     * Returns the first banner whose type matches, so any later banner of the same type is never
     * returned. A null or empty list, or no match, gives null; for example, a list holding only
     * type 1 makes getHotBanner return null.
     */
    public BannerBean getBanner(int bannertype) {
        if (banner == null || banner.size() == 0) {
            return null;
        }

        for (int i = 0; i < banner.size(); i++) {
            BannerBean mitoBannerBean = banner.get(i);
            if (bannertype == mitoBannerBean.getBannertype()) {
                return mitoBannerBean;
            }
        }

        return null;
    }
    
    public List<BannerBean> getBanner() {
        return banner;
    }
    
    public BannerBean getHistoryBanner() {
        return getBanner(BANNERTYPE_HISTORY);
    }

    public BannerBean getHotBanner() {
        return getBanner(BANNERTYPE_HOT);
    }

    public BannerBean getNewBanner() {
        return getBanner(BANNERTYPE_NEW);
    }


    public boolean isHistoryBannerExist() {
        return getHistoryBanner() != null;
    }

    public boolean isHotBannerExist() {
        return getHotBanner() != null;
    }
    public boolean isNewBannerExist() {
        return getNewBanner() != null;
    }

    public void setAlbum(MitoAlbumBean album) {
        this.album = album;
    }
    
    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    @Override
    public String toString() {
        return "MitoModularBean [banner=" + banner + ", album=" + album + "]";
    }
}
