/*
 * Click handler that turns off the owning font adapter's edit mode and redraws the list; it does
 * nothing when edit mode is already off.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.view.View;

class ExitEditModeListener implements android.view.View.OnClickListener {
	final SelectFontListAdapter owner;

	ExitEditModeListener(SelectFontListAdapter selectFontListAdapter) {
		owner = selectFontListAdapter;
	}

	@Override
	public void onClick(View v) {
		if (owner.editMode) {
			owner.editMode = false;
			owner.notifyDataSetChanged();
		}
	}
}
