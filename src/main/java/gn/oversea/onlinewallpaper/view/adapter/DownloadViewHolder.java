/*
 * Caches the icon, name and download button views of one MoreFontListAdapter row, and keeps a
 * reference to the adapter that created it.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.view.TelneTiaDownloadButton;

public class DownloadViewHolder {
	public ImageView iconView;
	public TextView nameView;
	public TelneTiaDownloadButton downloadButton;

	final MoreFontListAdapter owner;

	public DownloadViewHolder(MoreFontListAdapter MoreFontListAdapter) {
		super();
		this.owner = MoreFontListAdapter;
	}
}
