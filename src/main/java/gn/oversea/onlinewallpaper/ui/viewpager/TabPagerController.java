/*
 * Builds and drives a tab strip above a ViewPager of fragments. The constructor inflates a default
 * layout when no view is given, wires the pager to TabPagerAdapter and PageChangeListener, adds
 * one tab per TabInfo and sends a first statistics event. Tab changes (TabChangeListener) and
 * swipes (PageChangeListener) both write selectedIndex and keep the other widget in step.
 * Fragments are cached by position in a SparseArray guarded by this object's lock. Pause, resume
 * and selection are forwarded to the cached fragments.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.ui.home.ViewFactory;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;

import java.util.ArrayList;

public class TabPagerController implements TabHost.TabContentFactory, TabContent {

	Activity activity;

	private View rootView;
	ViewPager pager;

	/**
	 * Fragment cache keyed by tab position, filled lazily by TabPagerAdapter.getItem and read
	 * under synchronized(this).
	 */
	protected SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();
	protected ArrayList<TabInfo> tabInfos;

	TabHost tabHost;
	private HorizontalScrollView tabScroll;

	private static final String TAG = "ViewPagerHelper";
	private FragmentManager fragmentManager;
	private TabPagerAdapter pagerAdapter;

	/**
	 * Sentinel meaning no pager id was supplied, so the pager keeps its id from the layout.
	 */
	private static final int NO_TAB_ID = -1;

	private static final int DEFAULT_TAB_INDEX = 0;
	/**
	 * Index of the tab last selected; both listeners write it, and ContentFragment reads it to
	 * decide whether to call onSelected when it is created.
	 */
	protected int selectedIndex;
	private final TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this);

	public TabPagerController(Activity activity, View view,
			ArrayList<TabInfo> tabInfos) {
		// Uses the given view with no pager id and the first tab selected.
		this(activity, view, tabInfos, NO_TAB_ID, DEFAULT_TAB_INDEX);
	}

	public TabPagerController(Activity activity, View view,
			ArrayList<TabInfo> tabInfos, int pagerId, int selectedIndex) {
		super();
		this.activity = activity;
		this.selectedIndex = selectedIndex;
		this.tabInfos = tabInfos;
		// Falls back to the tab_viewpager_content layout, which must contain the scroll_view,
		// pager and tabhost ids looked up later.
		if (view == null)
			view = ViewFactory.inflate(activity, R.layout.tab_viewpager_content);
		initViews(view, pagerId, selectedIndex);
	}

	public TabPagerController(Activity activity, ArrayList<TabInfo> tabInfos,
			int pagerId) {
		this(activity, null, tabInfos, pagerId, DEFAULT_TAB_INDEX);
	}

	/**
	 * Inflates a tab indicator, sets the width of its container and underline to tabWidth and its
	 * text to title. It then registers the tab with its index as the tag, so TabChangeListener can
	 * parse the position back. This controller supplies the tab's placeholder content.
	 */
	private void addTab(int index, String title, int tabWidth) {
		View view = createTabView();
		((RelativeLayout.LayoutParams) view.findViewById(R.id.tab_parent).getLayoutParams()).width = tabWidth;
		((TextView) view.findViewById(R.id.tab_text)).setText(title);
		
		((RelativeLayout.LayoutParams) view.findViewById(R.id.tab_line).getLayoutParams()).width = tabWidth;
		
		tabHost.addTab(tabHost.newTabSpec(String.valueOf(index)).setIndicator(view)
				.setContent(this));
	}

	private void bindRoot(View root) {
	}

	/**
	 * Order matters: the pager must exist before setupTabs, because adding and selecting tabs can
	 * fire TabChangeListener, which reads controller.pager.
	 */
	private void initViews(View view, int pagerId, int selectedIndex) {
		this.rootView = view;
		tabScroll = (HorizontalScrollView) view.findViewById(R.id.scroll_view);
		initPager(view, pagerId);
		bindRoot(view);
		setupTabs(view, selectedIndex);
		
		// Reports the mood module as shown once at construction, independent of selectedIndex.
		reportMoodShown();
		
	}

	private void initPager(View view, int pagerId) {
		pager = (ViewPager) view.findViewById(R.id.pager);
		setPagerId(pagerId);
		fragmentManager = activity.getFragmentManager();
		pagerAdapter = new TabPagerAdapter(this, fragmentManager);
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(new PageChangeListener(this));

		// The pager takes focus itself and its page contents never receive focus.
		pager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Offsets the given id by one before applying it; with NO_TAB_ID the layout id stays. Example:
	 * pagerId 5 gives the pager id 6.
	 */
	private void setPagerId(int pagerId) {
		if (pagerId != NO_TAB_ID)
			pager.setId(pagerId + 1);
	}

	private void updateTabWidget(View view, int tabCount) {
		ViewFactory.setTabWidgetStyle((TabWidget) view.findViewById(android.R.id.tabs), tabCount > 1);
	}

	/**
	 * Splits the screen width across at most four tabs, so with more tabs the strip is wider than
	 * the screen and scrolls. Example: a 1080 px screen with 3 tabs gives 360 px each, and with 6
	 * tabs 270 px each. The count must be positive; setupTabs calls this only when there is at
	 * least one tab.
	 */
	private int computeTabWidth(int itemCount) {
		int screenNum = 4;
		if (itemCount > screenNum) {
			itemCount = screenNum;
		}
		return WallpaperHelper.getScreenInfo().screenWidth / itemCount;
	}

	final void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/**
	 * Centres the tab in the scroll view by taking the tab's left edge minus half the space left
	 * beside it. Example: a 270 px tab at left 540 in a 1080 px view scrolls to 540 - (1080 - 270)
	 * / 2 = 135.
	 */
	final void scrollToTab(int index) {
		View v = tabHost.getTabWidget().getChildTabViewAt(index);
		int pos = v.getLeft() - (tabScroll.getWidth() - v.getWidth()) / 2;
		tabScroll.smoothScrollTo(pos, 0);
	}

	private void reportMoodShown()
	{
		// The statistics object comes shared from StatisticsProxy, so its fields are cleared
		// before this event's action and module are set.
		BIStatisticsInfo info = StatisticsProxy.getInstance().getmBIStatisticsInfo();
		info.cleadAllData();
		info.setAction("2");
		info.setModular("mood");
		BIStatisticsImpl.sendData(activity, info, true);
	}
	/**
	 * Maps the content type of the tab at index to a module name. A type that matches none of the
	 * four keys is sent with only the action set.
	 */
	final void reportTabShown(int index) {
		BIStatisticsInfo info = StatisticsProxy.getInstance().getmBIStatisticsInfo();
		info.cleadAllData();
		info.setAction("2");
		if (HomeTabKeys.MOOD_TAB.equals(tabInfos.get(index).contentType)) {
			info.setModular("mood");
		} else if (HomeTabKeys.MITO_TAB.equals(tabInfos.get(index).contentType)) {
			info.setModular("mito");
		}else if (HomeTabKeys.CATEGORY_TAB.equals(tabInfos.get(index).contentType)) {
			info.setModular("category");
		} else if (HomeTabKeys.INFO_TAB.equals(tabInfos.get(index).contentType)) {
			info.setModular("info");
		}
		BIStatisticsImpl.sendData(activity, info, true);
	}

	/**
	 * Calls onSelected on the cached fragment at selectedIndex. It does nothing if the adapter has
	 * not created that fragment yet; in that case ContentFragment.onCreateView handles selection
	 * itself.
	 */
	final void notifySelectedFragment() {
		
			
			synchronized (this) {
				BaseFragment f = fragments.get(selectedIndex);
				if (f != null) {
					f.onSelected();
				}
			}
		
	}

	protected int setupTabs(View view, int selectedTabIndex) {
		tabHost = (TabHost) view.findViewById(R.id.tabhost);
		// setup() must run before tabs are added, and clearAllTabs lets the strip be rebuilt from
		// tabInfos.
		tabHost.setup();
		tabHost.clearAllTabs();
		
		// The listener is set before tabs are added, so adding the first tab and setting the
		// current tab can already reach TabChangeListener.
		tabHost.setOnTabChangedListener(tabChangeListener);

		int subTabCount = tabInfos.size();
		if (subTabCount > 0) {
			int tabWidthPx = computeTabWidth(subTabCount);
			for (int index = 0; index < subTabCount; index++) {
				addTab(index, tabInfos.get(index).title, tabWidthPx);
			}

			TabWidget tabTabWidget = (TabWidget) view
					.findViewById(android.R.id.tabs);

			// Widget focus and the host's current tab are both set to the requested index; with an
			// empty tab list neither is touched.
			tabTabWidget.focusCurrentTab(selectedTabIndex);
			tabHost.setCurrentTab(selectedTabIndex);
		}
		// The widget style depends on whether there is more than one tab.
		updateTabWidget(view, subTabCount);
		return subTabCount;
	}

	protected View createTabView() {
		return ViewFactory.inflate(activity, R.layout.sub_tab_item);
	}

	/**
	 * Goes through TabHost, so when the tab changes TabChangeListener moves the pager and notifies
	 * the fragment.
	 */
	public void selectTab(int index) {
		tabHost.setCurrentTab(index);
	}

	/**
	 * Sets the action and the module for the pager's current page, using the same mapping as
	 * reportTabShown, without clearing the other fields or sending the event.
	 */
	public void fillStatistics(BIStatisticsInfo info) {
		
		info.setAction("2");
		int currentIndex=pager.getCurrentItem();
		if (HomeTabKeys.MOOD_TAB.equals(tabInfos.get(currentIndex).contentType)) {
			info.setModular("mood");
		} else if (HomeTabKeys.MITO_TAB.equals(tabInfos.get(currentIndex).contentType)) {
			info.setModular("mito");
		}else if (HomeTabKeys.CATEGORY_TAB.equals(tabInfos.get(currentIndex).contentType)) {
			info.setModular("category");
		} else if (HomeTabKeys.INFO_TAB.equals(tabInfos.get(currentIndex).contentType)) {
			info.setModular("info");
		}
		
	}
	/**
	 * Returns the whole tab-and-pager layout, so the controller can itself act as a page.
	 */
	@Override
	public View getContentView() {
		return rootView;
	}

	/**
	 * Fragments built here are linked back to this controller, so ContentFragment can compare its
	 * index with selectedIndex.
	 */
	protected BaseFragment createFragment(int index) {
		BaseFragment f = (BaseFragment) ViewPagerFactory.createFragment(
				tabInfos.get(index), index);
		f.setController(this);
		return f;
	}

	@Override
	public void onSelected() {
		notifySelectedFragment();
	}

	/**
	 * Tab contents are empty placeholder views; the visible pages live in the pager.
	 */
	@Override
	public View createTabContent(String tag) {
		return new View(activity);
	}

	@Override
	public void onContentPause() {
		synchronized (this) {
			// Walks the stored entries by position, so every cached fragment is reached whatever
			// its key.
			for (int i = 0; i < fragments.size(); i++) {
				BaseFragment f = fragments.valueAt(i);
				if (f != null) {
					f.onContentPause();
				}
			}
		}
	}

	/**
	 * Resumes every cached fragment under the cache lock, the same way onContentPause pauses them.
	 */
	@Override
	public void onContentResume() {
		synchronized (this) {
			for (int i = 0; i < fragments.size(); i++) {
				BaseFragment f = fragments.valueAt(i);
				if (f != null) {
					f.onContentResume();
				}
			}
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
