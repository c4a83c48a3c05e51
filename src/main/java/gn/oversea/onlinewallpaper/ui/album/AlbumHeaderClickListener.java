/*
 * Routes grid taps: position 0, the header slot, launches the camera through the activity, and
 * every other position goes to the activity as the index of a selected photo.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.view.View;
import android.widget.AdapterView;

class AlbumHeaderClickListener implements AdapterView.OnItemClickListener{
        final AbsAlbumActivity activity;
    AlbumHeaderClickListener(AbsAlbumActivity cls){
            this.activity = cls;
        }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 0) {
            activity.launchCamera();
        } else {
            activity.onPhotoSelected(i);
        }

    }
}
