/*
 * Feeds a list of ItemDataSet items to a list view. Each row is inflated from
 * info_list_detail_item and filled by its InfoListDetailElement.bind, which receives the shared
 * title, the row position, the item and the expanded flag fixed at construction.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.view.InfoListDetailElement;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter {
	private ArrayList<ItemDataSet> items;
	private Context context;
	private boolean expanded;
	private String title;

	public InfoListAdapter(Context context, ArrayList<ItemDataSet> items,
			boolean expanded) {
		super();
		this.context = context;
		this.items = items;
		this.expanded = expanded;
	}

	/**
	 * Rows already on screen keep the old title until getView binds them again.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell items apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemDataSet item = items.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.info_list_detail_item, null);
		}

		// The cast requires the inflated layout's root to be an InfoListDetailElement, or it
		// throws ClassCastException.
		InfoListDetailElement element = (InfoListDetailElement) convertView;
		element.bind(title, position,item, expanded);
		
		
		return convertView;
	}

}
