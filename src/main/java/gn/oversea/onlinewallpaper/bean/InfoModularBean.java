/*
 * Holds an info module's list of banners and its album. Banner lookups scan the list for the first
 * entry whose bannertype equals one of three constants: 1 for new, 2 for hot and 3 for history.
 * Each is…Exist check is true when that lookup returns non-null, and each check repeats the scan.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.ItemDataSet;

import java.util.List;

public class InfoModularBean extends ItemDataSet {
	private static final int BANNERTYPE_NEW = 1;
	private static final int BANNERTYPE_HOT = 2;
	private static final int BANNERTYPE_HISTORY = 3;

	private List<BannerBean> banner;
	private InfoAlbumBean album;

	public InfoAlbumBean getAlbum() {
		return album;
	}

	/**
	 * Returns the first match, so any later banner of the same type is ignored. A null or empty
	 * list, or no match, gives null; for example, if the list holds only types 2 and 3,
	 * getNewBanner returns null.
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

	public void setAlbum(InfoAlbumBean album) {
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
