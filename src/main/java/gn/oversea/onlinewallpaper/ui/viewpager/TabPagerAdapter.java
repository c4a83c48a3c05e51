/*
 * Pager adapter whose page count is the controller's tab list size. Its pages come from the
 * controller's fragment cache, and a fragment is created and cached the first time a position is
 * asked for.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

class TabPagerAdapter extends FragmentStatePagerAdapter {
	final TabPagerController controller;

	public TabPagerAdapter(TabPagerController controller,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.controller = controller;
	}

	@Override
	public int getCount() {
		return controller.tabInfos.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Locks on the controller, the same lock that notifySelectedFragment and the pause and
		// resume loops use on the cache.
		synchronized (controller) {
			BaseFragment f = controller.fragments.get(position);
			if (f == null) {
				f = (BaseFragment) controller.createFragment(position);
				controller.fragments.put(position, f);
			}
			return f;
		}
	}
}
