package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

/**
 * startLoad receives true on result and false on error; only the result path passes data to
 * onDataLoaded.
 */
class AlbumDataCallback implements RequestCallback {
    final AlbumDetailActivity activity;

    AlbumDataCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object result) {
        activity.startLoad(true);
        activity.onDataLoaded(code, result);
    }

    @Override
    public void onResult(int code, String msg) {
        activity.startLoad(false);
    }
}
