/*
 * Base screen for picking a photo from the device's albums or from a new camera shot. initViews
 * loads album buckets through the AlbumLoader singleton and opens the camera album. It fills a
 * grid with that album's photos and sets up a hidden list of all albums, which the album-name
 * title toggles. Subclasses decide what a grid tap or a captured image means through
 * onPhotoSelected and onImagePicked. The camera output path goes into the saved state and is read
 * back in onCreate, since the result only arrives in onActivityResult after the camera returns.
 */
package gn.oversea.onlinewallpaper.ui.album;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsAlbumActivity extends BaseActivity implements View.OnClickListener {

    private GridView photoGrid;
    private TextView albumNameView;

    private ViewGroup albumsContainer;
    private ListView albumListView;

    /**
     * Filled by loadAlbums in initViews and shared with the album list adapter. It may be empty,
     * in which case the bottom layout is hidden.
     */
    public List<AlbumBucket> albumList;
    private AlbumListAdapter albumListAdapter;

    /**
     * Grid contents: a separate list filled with the initial album's photos and handed to the grid
     * adapter.
     */
    protected ArrayList<AlbumItem> photos;
    protected AlbumGridAdapter photoAdapter;

    private AlbumLoader albumLoader;

    /**
     * File the camera is asked to write to. It is restored in onCreate so onActivityResult still
     * knows it if the activity was recreated while the camera ran.
     */
    private String cameraImagePath;

    /**
     * Path fragment used to tell the real camera folder apart from other buckets named Camera.
     */
    private static final String CAMERA_DIR = "/sdcard/DCIM/Camera";
    private static final String CAMERA_FOLDER_NAME = "Camera";
    private static final String KEY_CAMERA_IMAGE_PATH = "camera_image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString(KEY_CAMERA_IMAGE_PATH);
        }
        setContentView(R.layout.album_activity);

        initViews();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAMERA_IMAGE_PATH, cameraImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        albumLoader.release();
        AnimatorHelper.cancelRunning();
    }

    /**
     * Picks the album to open first, and needs a non-empty albumList because index 0 is the
     * fallback. Among buckets named Camera, the first one whose first photo path contains the
     * camera folder wins and ends the search. Otherwise the last bucket named Camera is used, and
     * if there is none, the first bucket.
     */
    private AlbumBucket findCameraAlbum() {

        AlbumBucket albumBucket = albumList.get(0);
        for (AlbumBucket slot : albumList) {
            if (CAMERA_FOLDER_NAME.equals(slot.name)) {

                if (slot.photos != null && slot.photos.size() > 0
                        && slot.photos.get(0).id.contains(CAMERA_DIR)) {
                    albumBucket = slot;
                    break;
                } else {
                    albumBucket = slot;
                }
            }
        }
        return albumBucket;
    }

    /**
     * Updates the title and the adapter's check mark. A null slot, as initViews passes when there
     * are no albums, is ignored. The grid contents are not changed here.
     */
    void selectAlbum(AlbumBucket slot) {
        if (slot != null) {
            albumNameView.setText(slot.name);
            if (albumListAdapter != null) {
                albumListAdapter.setSelectedAlbum(slot);
            }
        }
    }

    /**
     * The back button first closes the album list if it is open, and only then finishes.
     */
    private void closeAlbumsOrFinish() {

        if (albumsContainer.getVisibility() == View.VISIBLE) {
            hideAlbumList();
        } else {
            finish();
        }
    }

    private void cancelAnimation() {
        if (albumAnimator != null) {
            albumAnimator.cancel();
        }
        albumAnimator = null;
    }

    /**
     * Cancels any album animation first, then flips visibility; the adapter refresh redraws the
     * check mark on the selected album.
     */
    private void toggleAlbumList() {
        cancelAnimation();

        if (albumsContainer.getVisibility() == View.VISIBLE) {
            hideAlbumList();
        } else {
            albumsContainer.setVisibility(View.VISIBLE);

            albumNameView.setSelected(true);
            albumListAdapter.notifyDataSetChanged();
        }
    }

    final void hideAlbumList() {
        cancelAnimation();

        albumsContainer.setVisibility(View.GONE);
        albumNameView.setSelected(false);
    }

    protected void initViews() {

        photoGrid = (GridView) findViewById(R.id.photo_grid);

        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.choose_photo);
        findViewById(R.id.back).setOnClickListener(this);

        albumNameView = (TextView) findViewById(R.id.album_name);
        albumNameView.setOnClickListener(this);
        albumNameView.setSelected(false);

        albumLoader = AlbumLoader.getInstance();
        albumLoader.init(getApplicationContext());
        albumList = albumLoader.loadAlbums(true);
        photos = new ArrayList<AlbumItem>();
        AlbumBucket initAlbum = null;
        // With albums present the grid starts on the camera album; with none, the bottom layout is
        // hidden and the grid starts empty.
        if (albumList.size() > 0) {
            initAlbum = findCameraAlbum();
            selectAlbum(initAlbum);
            photos.addAll(initAlbum.photos);

        } else {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
        photoAdapter = new AlbumGridAdapter(this);
        photoAdapter.setItems(photos);

        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(photoClickListener);

        albumsContainer = (ViewGroup) findViewById(R.id.albums_container);
        final View transportView = albumsContainer.findViewById(R.id.transport_view);
        transportView.setOnClickListener(this);

        albumsContainer.setVisibility(View.GONE);
        albumListView = (ListView) albumsContainer.findViewById(R.id.album_list);
        albumListAdapter = new AlbumListAdapter(this, albumList);
        // Called again now that albumListAdapter exists; the earlier call in this method ran
        // before the adapter was created, so it only set the title.
        selectAlbum(initAlbum);
        albumListView.setAdapter(albumListAdapter);

        albumListView.setOnItemClickListener(albumClickListener);
    }

    protected abstract void onPhotoSelected(int index);

    protected abstract void onImagePicked(String path);

    private AdapterView.OnItemClickListener photoClickListener = new AlbumHeaderClickListener(this);

    /**
     * Asks a camera app to save its photo to a new file under the storage manager's source path,
     * named by the current time in milliseconds. onActivityResult checks for request code 3.
     */
    public void launchCamera() {

        final Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraImagePath = DeviceStorageManager.getInstance().getSourcePath() + "/"
                + System.currentTimeMillis() + ".jpg";

        final Uri uri = Uri.fromFile(new File(cameraImagePath));
        i.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(i, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reports the image only when the result is OK, the request came from launchCamera and the
        // file was actually written.
        if (resultCode == RESULT_OK) {
            if (3 == requestCode) {
                File file = new File(cameraImagePath);
                if (file.exists()) {
                    onImagePicked(cameraImagePath);
                }
            }
        }
    }

    private AdapterView.OnItemClickListener albumClickListener = new AlbumFolderClickListener(this);

    private AnimatorSet albumAnimator;

    /**
     * Tapping the title toggles the album list, tapping the transport view closes it, and back
     * closes it or finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_name:
                toggleAlbumList();
                break;
            case R.id.transport_view:
                hideAlbumList();
                break;
            case R.id.back:
                closeAlbumsOrFinish();
                break;
        }
    }
}
