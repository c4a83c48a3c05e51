/*
 * Fragment that wraps one tab page. newInstance packs the tab position and TabInfo into the
 * arguments, and onCreateView builds the page from the TabInfo's content type. Every TabContent
 * callback is forwarded to that page, so the callbacks need onCreateView to have run first.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContentFragment extends BaseFragment implements TabContent {
	private final static String KEY_TAB_INFO = "tabInfo";

	public static BaseFragment newInstance(TabInfo info, int index) {
		ContentFragment f = new ContentFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_INDEX, index);
		bundle.putParcelable(KEY_TAB_INFO, info);
		f.setArguments(bundle);
		return f;
	}

	private TabContent content;

	@Override
	public View getContentView() {
		return content.getContentView();
	}

	@Override
	public void onSelected() {
		content.onSelected();
	}

	@Override
	public void onContentPause() {
		content.onContentPause();
	}

	@Override
	public void onContentResume() {
		content.onContentResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds the page only once; a later onCreateView on the same fragment returns the
		// existing page's view.
		if (content == null) {
			TabInfo info = getArguments().getParcelable(KEY_TAB_INFO);
			content = ViewPagerFactory.createContent(activity, info.contentType);
			// Marks the page selected right away when no controller is set or this position is the
			// controller's current one, so the first shown tab gets onSelected without any tab
			// change.
			if (tabController == null || tabController.getSelectedIndex() == getIndex())
				content.onSelected();
		}
		return content.getContentView();
	}
}
