/*
 * Factory for the tab framework: fragments are always ContentFragment, page objects are chosen by
 * content type, and a nested tab pager can be built as a page of its own.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.ui.home.CategoryPage;
import gn.oversea.onlinewallpaper.ui.home.EmotionPage;
import gn.oversea.onlinewallpaper.ui.home.InfoPage;
import gn.oversea.onlinewallpaper.ui.home.MitoPage;

import java.util.ArrayList;

public class ViewPagerFactory {
	public static BaseFragment createFragment(TabInfo info, int index) {
		return ContentFragment.newInstance(info, index);
	}

	/**
	 * Maps a HomeTabKeys content type to its page. Any other value, including null, returns null,
	 * so callers must pass one of the four keys.
	 */
	public static TabContent createContent(BaseActivity activity, String contentType) {

		if (HomeTabKeys.MOOD_TAB.equals(contentType)) {
			return new EmotionPage(activity);

		} else if (HomeTabKeys.INFO_TAB.equals(contentType)) {
			return new InfoPage(activity);

		}else if (HomeTabKeys.MITO_TAB.equals(contentType)) {
			return new MitoPage(activity);

		}else if (HomeTabKeys.CATEGORY_TAB.equals(contentType)) {
			return new CategoryPage(activity);

		}
		return null;
	}

	/**
	 * Uses the constructor that inflates the default layout, so no view is passed.
	 */
	public static TabContent createPagedContent(BaseActivity activity,
			ArrayList<TabInfo> tabInfos, int pagerId) {
		return new TabPagerController(activity, tabInfos, pagerId);
	}
}
