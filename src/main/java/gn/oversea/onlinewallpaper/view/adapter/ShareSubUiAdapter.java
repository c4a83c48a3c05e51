/*
 * Pages through a list of ShareToolsUI views inside a ShareSubUIPager, each view serving as its
 * own page key.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import gn.oversea.onlinewallpaper.view.ShareSubUIPager;
import gn.oversea.onlinewallpaper.view.ShareToolsUI;

import java.util.ArrayList;

/**
 * 分享次级界面的分辨工具
 */
public class ShareSubUiAdapter extends PagerAdapter {
	private ArrayList<ShareToolsUI> shareTools;

	/**
	 * @param shareTools
	 *            分享的界面
	 */
	public ShareSubUiAdapter(ArrayList<ShareToolsUI> shareTools) {
		super();
		this.shareTools = shareTools;
	}

	@Override
	public int getCount() {
		return shareTools.size();
	}

	/**
	 * Removes the view at this position, not the passed object; the two are the same because
	 * instantiateItem returns that list entry.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ShareSubUIPager) container).removeView(shareTools.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}

	/**
	 * The container must be a ShareSubUIPager or the casts here and in destroyItem throw.
	 */
	@Override
	public ShareToolsUI instantiateItem(View container, int position) {
		((ShareSubUIPager) container).addView(shareTools.get(position));
		return shareTools.get(position);
	}
}
