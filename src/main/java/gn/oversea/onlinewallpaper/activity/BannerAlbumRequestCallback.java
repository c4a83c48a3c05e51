package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

/**
 * Request callback for the banner album list; passes the success flag to startLoad.
 */
class BannerAlbumRequestCallback implements RequestCallback {
    final BannerAlbumListActivity activity;

    BannerAlbumRequestCallback(BannerAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int what, Object obj) {
        activity.startLoad(true);
        activity.onDataLoaded(what, obj);
    }

    @Override
    public void onResult(int what, String message) {
        activity.startLoad(false);
    }
}
