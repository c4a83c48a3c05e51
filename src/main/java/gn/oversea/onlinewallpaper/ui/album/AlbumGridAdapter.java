/*
 * Feeds album items to a grid from one list. After each setItems call, index 0 holds a null
 * header. An empty input first gets a placeholder item, so the list becomes [null, placeholder].
 * Each new row view comes from a PhotoItemHolder whose header flag depends on whether anything
 * besides the header and placeholder is present. Recycled rows get their holder back from the
 * view's tag.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {

    private List<AlbumItem> items = new ArrayList<>();

    private Context mContext;

    public AlbumGridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * This is private and reached only through setItems, so header items are always added after a
     * clear and refill. Null or empty input leaves the list empty before the header step.
     */
    private void addItems(List<AlbumItem> items){
        if(items != null && items.size() > 0){
            this.items.addAll(items);
        }
        addHeaderItems();
        notifyDataSetChanged();
    }

    // 第 0 位放一个 null 作为头部
    private void addEmptyHeader() {
        // The insert is skipped when index 0 is already null, so repeated calls keep a single
        // header.
        if (getCount() > 0 && getItems().get(0) == null) {
            return;
        }
        getItems().add(0, null);
    }

    private void addPlaceholderItem() {
        // This acts only on an empty list, and it runs before addEmptyHeader. An empty album
        // therefore ends as [null, placeholder].
        if (getCount() == 0) {
            AlbumItem placeholderItem = new AlbumItem();
            placeholderItem.setPlaceholder(true);
            getItems().add(0, placeholderItem);
        }
    }

    @Override
    public AlbumItem getItem(int i) {
        if (i < 0 || i >= items.size()) {
            return null;
        }
        return items.get(i);
    }

    protected void addHeaderItems() {
        addPlaceholderItem();
        addEmptyHeader();
    }

    public void setItems(List<AlbumItem> items){
        this.items.clear();
        addItems(items);
    }

    /**
     * The position argument is not used. withHeader is false only for an empty list or a two-entry
     * list whose second entry is a placeholder. For example, [null, placeholder] gives false,
     * [null, a] gives true and [null, a, b] gives true.
     */
    protected AlbumViewHolder createViewHolder(int position) {
        // 除头部外只剩占位项时不带头部
        boolean withHeader = false;
        if (items != null && items.size() != 0) {
            if (items.size() > 2) {
                withHeader = true;
            } else if (!items.get(1).isPlaceholder()) {
                withHeader = true;
            }
        }
        return new PhotoItemHolder(mContext, withHeader);
    }

    public List<AlbumItem> getItems(){
        return items;
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        if (convertView == null) {
            holder = createViewHolder(position);
            holder.setAdapter(this);
            holder.initViews();
            convertView = holder.getItemView();
        } else {
            // A recycled view is expected to carry its holder in its tag.
            holder = (AlbumViewHolder) convertView.getTag();
        }
        holder.bind(position, getItem(position));
        return convertView;
    }
}
