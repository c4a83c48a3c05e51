/*
 * Sorts album buckets by ascending order value.
 */
package gn.oversea.onlinewallpaper.ui.album;

import java.util.Comparator;

class AlbumOrderComparator implements Comparator<AlbumBucket> {
    final AlbumLoader owner;

    AlbumOrderComparator(AlbumLoader loader) {
        this.owner = loader;
    }

    @Override
    public int compare(AlbumBucket first, AlbumBucket second) {
        // The difference is negative when first sorts earlier; e.g. 2 - 5 = -3 puts the bucket
        // with order 2 first.
        return first.order - second.order;
    }

}
