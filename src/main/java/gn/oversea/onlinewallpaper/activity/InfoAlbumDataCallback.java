package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

/**
 * Same pattern as AlbumDataCallback: startLoad(true) and then the data on success,
 * startLoad(false) on error.
 */
class InfoAlbumDataCallback implements RequestCallback {
    final InfoAlbumDetailActivity activity;

    InfoAlbumDataCallback(InfoAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object result) {

        activity.startLoad(true);
        InfoAlbumDetailActivity.access$200(activity, code, result);

    }

    @Override
    public void onResult(int code, String msg) {
        activity.startLoad(false);
    }
}
