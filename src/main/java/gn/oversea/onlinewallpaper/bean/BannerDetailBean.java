/*
 * Response wrapper whose data is a paged list of WallpaperInfo items.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;

public class BannerDetailBean extends BaseToatalBean<BaseBannerDetailDataBean<WallpaperInfo>> {

}
