/*
 * Carries one data check's result to the fragment behind the given handler: it shows GONE when
 * data exists and NOCONTENT otherwise, then calls onDataChanged to reload.
 */
package gn.oversea.onlinewallpaper.fragment;

import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.ContentState;

class LoadResultTask implements Runnable {
	final LeftFragmentHandler fragment;
	final boolean hasData;

	LoadResultTask(LeftFragmentHandler fragment, boolean hasData) {
		this.fragment = fragment;
		this.hasData = hasData;
	}

	@Override
	public void run() {

		Logger.warn("LeftFragment", "hasData = " + hasData);
		fragment.fragment.setState(hasData ? ContentState.GONE : ContentState.NOCONTENT);

		/*数据改变，需要改变的逻辑*/
		fragment.fragment.onDataChanged();
	}
}
