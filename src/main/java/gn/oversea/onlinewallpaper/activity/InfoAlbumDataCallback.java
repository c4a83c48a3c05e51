package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

/**
 * Same pattern as AlbumDataCallback: toggleProgress(true) and then the data on success,
 * toggleProgress(false) on error.
 */
class InfoAlbumDataCallback implements RequestCallback {
    final InfoAlbumDetailActivity activity;

    InfoAlbumDataCallback(InfoAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object result) {

        activity.toggleProgress(true);
        activity.onAlbumResponse(code, result);

    }

    @Override
    public void onResult(int code, String msg) {
        activity.toggleProgress(false);
    }
}
