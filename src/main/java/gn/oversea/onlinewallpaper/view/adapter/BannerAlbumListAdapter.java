/*
 * Backs a list view with ItemInfo entries, turning each into a banner album row that binds itself
 * to its entry and position.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.view.BannerAlbumListItemElement;

import java.util.ArrayList;

public class BannerAlbumListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ItemInfo> items;
	
	public BannerAlbumListAdapter(Context context, ArrayList<ItemInfo> items) {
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
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemInfo item  = items.get(position);
		View view = null;
		// A recycled row view is reused as is; the bind call below overwrites its content for the
		// new position.
		if (convertView != null) {
			view = convertView;
		} else {
			// Inflated with no parent, so the layout root gets no parent layout params; the root
			// must be a BannerAlbumListItemElement or the cast below throws.
			view = LayoutInflater.from(context).inflate(R.layout.banner_album_list_item, null);
		}
		((BannerAlbumListItemElement) view).bind(position, item);
		return view;
	}

}
