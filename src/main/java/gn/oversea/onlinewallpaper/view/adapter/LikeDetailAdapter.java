/*
 * Feeds ItemDataSet entries to a list view as like detail rows, each row view filling itself from
 * its entry and position.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.view.LeftDetailElement;

import java.util.ArrayList;

public class LikeDetailAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<ItemDataSet> items;

	public LikeDetailAdapter(Context context, ArrayList<ItemDataSet> items) {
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
		// Each row reports id 0, so ids give no way to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemDataSet item = items.get(position);
		View view = null;
		// A recycled view is reused; setElement below overwrites what its previous position left.
		if (convertView != null) {
			view = convertView;
		} else {
			// Inflated with no parent; the layout root must be a LeftDetailElement or the cast
			// after this throws ClassCastException.
			view = LayoutInflater.from(context).inflate(R.layout.like_detail_item, null);
		}
		
		((LeftDetailElement) view).setElement(position, item);
		return view;
	}

}
