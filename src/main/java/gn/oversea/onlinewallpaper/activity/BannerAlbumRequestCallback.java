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
    public void onSuccess(int what, Object obj) {
        activity.startLoad(true);
        BannerAlbumListActivity.access$200(activity, what, obj);
    }

    @Override
    public void onError(int what, String message) {
        activity.startLoad(false);
    }
}
