/*
 * Backs a list with the given ItemInfo list, held by reference, not copied. Each row is the
 * inflated category_item root cast to CategoryElement and bound with its position and item.
 * Changes to the list show only after the adapter is notified.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.view.CategoryElement;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ItemInfo> items;

	public CategoryAdapter(Context context, ArrayList<ItemInfo> items) {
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * The row is a CategoryElement, which keeps its item as the tag the click listener reads.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated without a parent, so layout attributes on the root are ignored. The root
			// must be a CategoryElement, or the cast below fails.
			view = LayoutInflater.from(context).inflate(R.layout.category_item, null);
		}
		((CategoryElement) view).bindItem(position, items.get(position));
		return view;
	}
}
