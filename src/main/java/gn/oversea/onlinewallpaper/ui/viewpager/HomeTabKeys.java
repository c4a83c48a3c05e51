/*
 * Content-type keys that ViewPagerFactory and TabPagerController match against
 * TabInfo.contentType.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

public class HomeTabKeys {
	public static final String MOOD_TAB = "home_mood";
	public static final String INFO_TAB = "home_info";
	public static final String MITO_TAB = "home_mito";

	public static final String CATEGORY_TAB = "home_category";
}
