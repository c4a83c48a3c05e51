/*
 * Handles tab changes: the tab id is the tab's index as text, so it is parsed back and recorded.
 * The pager is moved without animation if it is not already there, and then the selected fragment
 * is told.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final TabPagerController controller;

	TabChangeListener(TabPagerController controller) {
		this.controller = controller;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (!controller.activity.isFinishing()) {
			int position = Integer.parseInt(tabId);
			controller.setSelectedIndex(position);
			if (controller.pager.getCurrentItem() != position) {
				controller.pager.setCurrentItem(position, false);
			}
			controller.notifySelectedFragment();
		}
	}
}
