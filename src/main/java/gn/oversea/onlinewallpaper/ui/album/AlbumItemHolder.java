/*
 * Row view for one album in the album list. It shows the album's first photo as a thumbnail, the
 * album name, and a check mark when the album is the adapter's selected one.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;

public class AlbumItemHolder extends AlbumViewHolder<AlbumBucket> {

    private ImageView thumbView;
    private TextView nameView;
    private ImageView checkView;

    final AlbumListAdapter owner;

    public AlbumItemHolder(AlbumListAdapter owner, Context context) {
        super(context);

        thumbView = (ImageView) findView(R.id.album_img);
        nameView = (TextView) findView(R.id.album_name_text);
        checkView = (ImageView) findView(R.id.album_selected);
        this.owner = owner;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.album_list_item;
    }

    @Override
    public void bind(int position, AlbumBucket bucket) {
        super.bind(position, bucket);
        // Expects each bucket to hold at least one photo, since the first one is used as the
        // cover.
        AlbumItem photo = bucket.photos.get(0);
        ImageLoaderManager.getInstance().displayImage("file://" + photo.id, thumbView);
        nameView.setText(bucket.name);
        // Compared by identity, so the mark shows only for the exact bucket object passed to
        // setSelectedAlbum.
        checkView.setVisibility(owner.selectedAlbum == bucket ? View.VISIBLE : View.GONE);
    }
}
