/*
 * Orders font beans by their status string in plain lexicographic order, so "1" sorts before "2"
 * and "10" before "2".
 */
package gn.oversea.onlinewallpaper.view.adapter;

import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;

import java.util.Comparator;

public class FontStatusComparator implements Comparator<TelneTiaItemBean> {
	final MoreFontListAdapter self;

	public FontStatusComparator(MoreFontListAdapter self) {
		super();
		this.self = self;
	}

	@Override
	public int compare(TelneTiaItemBean lhs, TelneTiaItemBean rhs) {
		return lhs.getFont_status().compareTo(rhs.getFont_status());
	}

}
