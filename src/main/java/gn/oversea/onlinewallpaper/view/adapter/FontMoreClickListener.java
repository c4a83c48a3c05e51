/*
 * Click handler for the more icon on a font row. In edit mode it only leaves edit mode and
 * redraws; otherwise it opens MoreFontActivity for a result.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.content.Intent;
import android.view.View;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.activity.MoreFontActivity;

class FontMoreClickListener implements android.view.View.OnClickListener {
	final SelectFontListAdapter owner;

	FontMoreClickListener(SelectFontListAdapter selectFontListAdapter) {
		owner = selectFontListAdapter;
	}

	@Override
	public void onClick(View v) {
		if (owner.editMode) {
			owner.editMode = false;
			owner.notifyDataSetChanged();
		} else {
			// jump to the font market
			Intent intent = new Intent();
			// The owner's context is cast to BaseDetailActivity next, so this branch works only
			// when the adapter was built with such an activity.
			intent.setClass(owner.context, MoreFontActivity.class);
			((BaseDetailActivity) owner.context).startActivityForResult(intent, 3);
		}
	}
}
