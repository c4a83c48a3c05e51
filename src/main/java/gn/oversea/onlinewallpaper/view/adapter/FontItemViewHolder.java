/*
 * Holds the looked-up child views of one font row, so SelectFontListAdapter.getView can rebind a
 * recycled row without calling findViewById again.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class FontItemViewHolder {
	ImageView selectIcon;
	TextView nameView;
	View infoLayout;
	View moreInfoLayout;
	ImageView moreIcon;
	ImageView deleteIcon;
	Button deleteButton;

	final SelectFontListAdapter owner;

	public FontItemViewHolder(SelectFontListAdapter owner) {
		super();
		this.owner = owner;
	}
}
