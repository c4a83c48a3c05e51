/*
 * Base for tab page fragments: it keeps the attaching activity, cast to BaseActivity, and an
 * optional controller, and reads its tab position from its arguments.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

import android.app.Activity;
import android.app.Fragment;

import gn.oversea.onlinewallpaper.activity.BaseActivity;

public abstract class BaseFragment extends Fragment implements
		TabContent {
	protected final static String KEY_INDEX = "index";
	protected BaseActivity activity;
	protected TabPagerController tabController;

	/**
	 * Falls back to position 0 when KEY_INDEX is absent, but the fragment must have been given an
	 * arguments bundle.
	 */
	protected int getIndex() {
		return getArguments().getInt(KEY_INDEX, 0);
	}

	public void setController(TabPagerController controller) {
		this.tabController = controller;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = (BaseActivity) activity;
		super.onAttach(activity);
	}

}
