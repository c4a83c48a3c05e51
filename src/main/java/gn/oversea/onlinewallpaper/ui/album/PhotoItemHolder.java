/*
 * Grid cell holder for a photo. Its layout comes from initViews through setLayout, because it does
 * not override getLayoutRes. onBind shows a fixed drawable tile at position 0. At position 1 it
 * shows the photo only when imageEnabled is set, and otherwise an empty-content notice. Later
 * positions show the photo loaded from the item's id.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;

public class PhotoItemHolder extends AlbumViewHolder<AlbumItem> {

    public ImageView photoView;
    private TextView emptyView;

    public PhotoItemHolder(Context context) {
        super(context);
    }

    public PhotoItemHolder(Context context, boolean imageEnabled) {
        super(context, imageEnabled);
    }

    @Override
    protected void initViews() {
        setLayout(R.layout.album_grid_item);
        photoView = findView(R.id.photo_img);
        emptyView = findView(R.id.no_content);
    }

    @Override
    protected void onBind() {
        if (0 == position) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoView.setTag(null);
            photoView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            ImageLoaderManager.getInstance().displayImage("drawable://2130837528", photoView);
        } else if (1 == position) {
            if (imageEnabled) {
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadImage(photoView, data.id, data.path);
                emptyView.setVisibility(View.GONE);
            } else {
                photoView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // Visibility is set explicitly here as well, since the position 1 branch can leave the
            // photo hidden and the empty view shown.
            photoView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadImage(photoView, data.id, data.path);
        }
    }
}
