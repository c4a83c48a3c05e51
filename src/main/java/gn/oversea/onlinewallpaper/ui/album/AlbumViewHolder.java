/*
 * Base holder that owns one list item view and the data bound to it. The constructor builds the
 * view through createItemView, which inflates getLayoutRes when it returns a positive id and tags
 * the view with the holder. Subclasses can also supply a view through setLayout or setItemView.
 * bind stores the position and data, then calls onBind, which subclasses override to fill the
 * views.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;

public abstract class AlbumViewHolder<D> implements View.OnClickListener {

    /**
     * Cleared through the second constructor; subclasses read it to skip loading the image.
     */
    protected boolean imageEnabled = true;

    public AlbumViewHolder(Context context) {
        this.context = context;
        itemView = createItemView();
    }

    public AlbumViewHolder(Context context, boolean imageEnabled) {
        this.context = context;
        this.imageEnabled = imageEnabled;
        itemView = createItemView();
    }

    protected D data;
    protected int position;

    private Context context;
    protected View itemView;
    private BaseAdapter adapter;

    protected void setItemView(View view) {
        itemView = view;
        itemView.setTag(this);
    }

    protected void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The default of -1 means no layout, so itemView stays null unless a subclass sets it.
     */
    protected int getLayoutRes() {
        return -1;
    }

    // Returns the existing view, or inflates the layout from getLayoutRes() if it is valid.
    protected View createItemView() {

        View view;
        if (itemView != null) {
            view = itemView;
        } else {
            final int res = getLayoutRes();
            if (res <= 0) {
                view = itemView;
            } else {
                view = LayoutInflater.from(context).inflate(res, null);
                view.setTag(this);
            }
        }
        return view;
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(int position, D data) {
        this.position = position;
        this.data = data;
        onBind();
    }

    protected void initViews() {

    }

    protected void onBind() {

    }

    /**
     * The path argument is ignored; the file at id is loaded as a rounded image.
     */
    protected void loadImage(ImageView view, String id, String path) {
        ImageLoaderManager.getInstance().displayImageRounded("file://" + id, view);
    }

    protected void setLayout(int resLayout) {
        itemView = LayoutInflater.from(context).inflate(resLayout, null);
        itemView.setTag(this);
    }

    /**
     * Does nothing until setAdapter has been called.
     */
    protected void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null before an item view exists. The cast is unchecked, so a wrong type fails where
     * the result is used, not here.
     */
    protected <V extends View> V findView(int resId) {
        return (itemView == null) ? null : (V) itemView.findViewById(resId);
    }

    /**
     * Also makes this holder the view's click listener; onClick does nothing unless a subclass
     * overrides it.
     */
    protected <V extends View> V findClickableView(int resId) {
        final View result = findView(resId);
        if (result != null) {
            result.setOnClickListener(this);
        }
        return (V) result;
    }

    @Override
    public void onClick(View v) {

    }

}
