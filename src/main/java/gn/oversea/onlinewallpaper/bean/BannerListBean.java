/*
 * Response wrapper whose data is a paged list of monthly banner album groups.
 */
package gn.oversea.onlinewallpaper.bean;

public class BannerListBean extends
		BaseToatalBean<BaseDataBean<BannerAlbumMonthBean>> {

}
