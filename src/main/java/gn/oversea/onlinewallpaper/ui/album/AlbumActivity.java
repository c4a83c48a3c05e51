/*
 * Concrete album picker that returns the chosen image path to its caller in the path_goto_detail
 * extra with RESULT_OK, then finishes. Grid taps on placeholder items are ignored.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.content.Intent;

/**
 * Local Album Activity.
 *
 */
public class AlbumActivity extends AbsAlbumActivity {

    private void returnImagePath(String path) {
        Intent intent = new Intent();
        intent.putExtra("path_goto_detail", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPhotoSelected(int index) {
        AlbumItem item = photoAdapter.getItem(index);
        if (item != null && !item.isPlaceholder()) {
            returnImagePath(item.id);
        }
    }

    @Override
    protected void onImagePicked(String path) {
        returnImagePath(path);
    }
}
