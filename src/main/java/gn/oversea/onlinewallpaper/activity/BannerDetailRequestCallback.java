package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

/**
 * Request callback for banner detail; on error the views are built anyway.
 */
class BannerDetailRequestCallback implements RequestCallback {
    final BannerDetailActivity activity;

    BannerDetailRequestCallback(BannerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int what, Object obj) {
        activity.showLoadingState(true);
        activity.handleResponse(what, obj);
    }

    @Override
    public void onResult(int what, String message) {
        activity.showLoadingState(false);
        activity.initViews();
    }
}
