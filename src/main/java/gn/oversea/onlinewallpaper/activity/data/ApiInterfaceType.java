/*
 * Lists the remote endpoints the wallpaper data layer can call. Each endpoint has a key, a
 * cacheable flag, a count of cacheable leading pages, the bean class its response maps to and a
 * relative url path. DataCacheControl reads the flag and the page count together. Every page count
 * is 1, so only the first page of a cacheable type can go into the file cache.
 */
package gn.oversea.onlinewallpaper.activity.data;

import gn.oversea.onlinewallpaper.bean.BannerDetailBean;
import gn.oversea.onlinewallpaper.bean.BannerListBean;
import gn.oversea.onlinewallpaper.bean.CategoryBean;
import gn.oversea.onlinewallpaper.bean.CategoryDetailBean;
import gn.oversea.onlinewallpaper.bean.InfoBean;
import gn.oversea.onlinewallpaper.bean.InfoWpLikeBean;
import gn.oversea.onlinewallpaper.bean.MissInfosBean;
import gn.oversea.onlinewallpaper.bean.MitoBean;
import gn.oversea.onlinewallpaper.bean.MoodBean;
import gn.oversea.onlinewallpaper.bean.MoreDetailBean;
import gn.oversea.onlinewallpaper.bean.StartUpBean;

public enum ApiInterfaceType {

    MOOD("mood", true, 1, MoodBean.class,
            "/wallpaperhome/mood"),
    INFO("info", true, 1, InfoBean.class,
            "/wallpaperhome/info"),
    MITO("mito", true, 1, MitoBean.class,
            "/wallpaperhome/mito"),
    CATEGORY("category", true, 1, CategoryBean.class,
            "/wallpaperhome/category"),
    INFO_MORE("info_more", true, 1,
            MoreDetailBean.class, "/wallpaperinfo/more"),
    BANNER_ALBUM_LIST("mito_list", true, 1, BannerListBean.class,
            "/wallpaperbanner/list"),
    BANNER_ALBUM_LIST_DETAIL("mito_list_detail", true, 1,
            BannerDetailBean.class, "/wallpaperbanner/detail"),
    MITO_MORE("mito_more", true, 1,
            MoreDetailBean.class, "/wallpapermito/more"),
    CATEGORY_DETAIL("category_detail", true, 1, CategoryDetailBean.class,
            "/wallpapercategory/detail"),
    /**
     * STARTUP and the two like endpoints are not cacheable, so loadPageWithParams always fetches
     * them from the network.
     */
    STARTUP("startup", false, 1, StartUpBean.class,
            "/wallpaperhome/startup"),
    INFO_WP_LIKE_INFO("likenum", false, 1, InfoWpLikeBean.class,
            "/wallpaperhome/likenum"),
    INFO_WP_LIKE_ACTION("like", false, 1, InfoWpLikeBean.class,
            "/wallpaperhome/like"),
    NUMBERS("numbers", true, 1, MissInfosBean.class,
            "/wallpaperupdate/number");

    private String key;

    private int pageSize;

    private boolean cacheable;

    private Class dataClass;

    private String url;

    ApiInterfaceType(String key, Boolean cacheable, int pageSize,
                     Class dataClass, String url) {
        this.key = key;
        this.cacheable = cacheable;
        this.pageSize = pageSize;
        this.dataClass = dataClass;
        this.url = url;
    }

    /**
     * Matches the constant name, not the key: "INFO_MORE" works, "info_more" throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static ApiInterfaceType fromName(String typeName) {
        return Enum.valueOf(ApiInterfaceType.class, typeName);
    }

    public String getKey() {
        return key;
    }


    public int getPageSize() {
        return pageSize;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public Class getDataClass() {
        return this.dataClass;
    }

    public String getUrl() {
        return url;
    }

}
