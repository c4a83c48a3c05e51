/*
 * Handles a tap on a folder row: it empties the activity's shared photos list, marks the tapped
 * bucket as selected, refills the list with that bucket's photos, hands the list to the photo
 * adapter and then hides the folder list.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.view.View;
import android.widget.AdapterView;

class AlbumFolderClickListener implements AdapterView.OnItemClickListener{
        final AbsAlbumActivity activity;
        AlbumFolderClickListener(AbsAlbumActivity cls){
            this.activity = cls;
        }
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            activity.photos.clear();
            AlbumBucket bucket = activity.albumList.get(i);
            activity.selectAlbum(bucket);
            activity.photos.addAll(bucket.photos);
            activity.photoAdapter.setItems(activity.photos);
            activity.hideAlbumList();
        }
    }
