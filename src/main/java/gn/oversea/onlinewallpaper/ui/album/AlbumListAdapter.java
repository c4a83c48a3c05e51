/*
 * Adapter for the album list that remembers which bucket is selected and creates an
 * AlbumItemHolder for each row; the holders read selectedAlbum when they bind. setSelectedAlbum
 * does not refresh the list, so a redraw needs notifyDataSetChanged.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.content.Context;

import java.util.List;

public class AlbumListAdapter extends BaseListAdapter<AlbumBucket> {

    private Context context;
    AlbumBucket selectedAlbum;

    public AlbumListAdapter(Context context, List<AlbumBucket> data) {
        this.context = context;
        setItems(data);
    }

    public void setSelectedAlbum(AlbumBucket slot) {
        selectedAlbum = slot;
    }

    @Override
    protected AlbumViewHolder<AlbumBucket> createViewHolder(int viewType) {
        return new AlbumItemHolder(this, context);
    }

}
