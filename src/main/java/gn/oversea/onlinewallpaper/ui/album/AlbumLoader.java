package gn.oversea.onlinewallpaper.ui.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from MediaStore into albums, one per folder (bucket), newest photo
 * first; each photo's id is its file path. The albums are kept until release.
 */
public class AlbumLoader {
    private static AlbumLoader instance;
    private Context context;
    private List<AlbumBucket> albums;

    public static AlbumLoader getInstance() {
        if (instance == null) {
            instance = new AlbumLoader();
        }
        return instance;
    }

    /**
     * Must run before loadAlbums, which uses the context to query.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Queries again when refresh is true or nothing was read yet. Albums are ordered by the date
     * of their newest photo.
     */
    public List<AlbumBucket> loadAlbums(boolean refresh) {
        if (albums != null && !refresh) {
            return albums;
        }
        LinkedHashMap<String, AlbumBucket> buckets = new LinkedHashMap<String, AlbumBucket>();
        // Rows come newest first, so each album's list is newest first and buckets are created in
        // order of their newest photo.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor gives an empty list, and that list is kept like any other.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucketName = cursor.getString(1);
                // Buckets are keyed by display name, so folders with the same name share one
                // album.
                AlbumBucket bucket = buckets.get(bucketName);
                if (bucket == null) {
                    bucket = new AlbumBucket();
                    bucket.name = bucketName;
                    bucket.photos = new ArrayList<AlbumItem>();
                    // The position at which the bucket first appeared; since rows come newest
                    // first, 0 is the album with the newest photo.
                    bucket.order = buckets.size();
                    buckets.put(bucketName, bucket);
                }
                AlbumItem item = new AlbumItem();
                item.setId(path);
                item.setPath(path);
                item.setName(new File(path).getName());
                bucket.photos.add(item);
            }
            cursor.close();
        }
        albums = new ArrayList<AlbumBucket>(buckets.values());
        Collections.sort(albums, new AlbumOrderComparator(this));
        return albums;
    }

    public void release() {
        // The next loadAlbums queries again.
        albums = null;
    }
}
