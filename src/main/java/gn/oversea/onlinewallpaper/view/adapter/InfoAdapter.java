/*
 * Feeds ItemDataSet entries to a list view as info rows, each row view filling itself from its
 * entry and position.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.view.InfoElement;

import java.util.ArrayList;

public class InfoAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ItemDataSet> items;

	public InfoAdapter(Context context, ArrayList<ItemDataSet> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0, so ids do not identify rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemDataSet item = items.get(position);
		View view = null;
		// A recycled view is reused; setItem below replaces the content left from its earlier
		// position.
		if (convertView != null) {
			view = convertView;
		} else {
			// Inflated with no parent; the layout root must be an InfoElement or the cast below
			// throws.
			view = LayoutInflater.from(context).inflate(R.layout.info_item, null);
		}
		
		((InfoElement) view).setItem(position, item);
		return view;
	}
	
	

}
