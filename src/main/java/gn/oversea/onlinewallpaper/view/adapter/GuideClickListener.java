/*
 * Click handler that GuidePagerAdapter attaches to each guide image, holding a reference back to
 * that adapter.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
	final GuidePagerAdapter self;
	
	
	GuideClickListener(GuidePagerAdapter adapter) {
		super();
		self = adapter;
	}


	@Override
	public void onClick(View v) {

	}
}
