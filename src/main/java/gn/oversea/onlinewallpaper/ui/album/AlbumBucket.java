/*
 * A named group of album photos, with an order key used for sorting.
 */
package gn.oversea.onlinewallpaper.ui.album;

import java.util.List;

public class AlbumBucket {
    public String name;
    public List<AlbumItem> photos;
    public int order = 0;
}
