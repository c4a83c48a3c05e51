/*
 * Keeps the tab strip in step with swipes: when the pager settles on a page it records the index,
 * selects the same tab, scrolls the strip to centre it and sends a statistics event.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final TabPagerController controller;

	PageChangeListener(TabPagerController controller) {
		this.controller = controller;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		controller.setSelectedIndex(position);
		// If the tab changes, this also fires TabChangeListener, which notifies the selected
		// fragment.
		controller.tabHost.setCurrentTab(position);
		controller.scrollToTab(position);
		controller.reportTabShown(position);
	}
}
