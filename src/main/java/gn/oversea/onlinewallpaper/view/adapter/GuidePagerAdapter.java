/*
 * Pages through a fixed list of guide ImageViews, using each image itself as the page key so
 * isViewFromObject is a plain identity check.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.view.CustomViewPager;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	
	private List<ImageView> images;

	public GuidePagerAdapter(List<ImageView> images) {
		super();
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((CustomViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}
	
	/**
	 * The container must be a CustomViewPager or the casts here and in destroyItem throw.
	 */
	@Override
	public ImageView instantiateItem(View container, int position) {
		((CustomViewPager) container).addView(images.get(position));
		// A new listener replaces the earlier one each time this page is instantiated.
		images.get(position).setOnClickListener(new GuideClickListener(this));
		return images.get(position);
	}
}
