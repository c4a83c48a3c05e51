/*
 * Generic list adapter that keeps its own item list and gets each row's holder from the subclass's
 * createViewHolder. setItems replaces the contents and addItems appends; both notify the view,
 * while clear does not.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class  BaseListAdapter<T> extends BaseAdapter{
        private List<T> items = new ArrayList<T>();

        protected abstract AlbumViewHolder<T> createViewHolder(int position);

        public List<T> getItems(){
            return items;
        }
    public void setItems(List<T> items){
        this.items.clear();
        addItems(items);
    }

    /**
     * No notifyDataSetChanged happens here, so an attached list keeps its old rows until the next
     * setItems or addItems.
     */
    public void clear(){
        this.items.clear();
    }

    public void addItems(List<T> items){
        if(items != null && items.size() > 0){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        // Out-of-range positions return null instead of throwing, and bind receives that null.
        if (i < 0 || i >= items.size()) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        if (convertView == null) {
            // Unlike AlbumGridAdapter, no initViews call is made on a new holder. A recycled view
            // must carry its holder as its tag.
            holder = createViewHolder(position);
            holder.setAdapter(this);
            convertView = holder.getItemView();
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        holder.bind(position, getItem(position));
        return convertView;
    }
}
