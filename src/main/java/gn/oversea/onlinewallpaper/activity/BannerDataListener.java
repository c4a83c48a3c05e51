package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

/**
 * Request callback for the info banner detail page; reports the load result before handing on the
 * data.
 */
class BannerDataListener implements RequestCallback {
    final InfoBannerDetailActivity activity;

    BannerDataListener(InfoBannerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int what, Object obj) {
        activity.notifyLoadResult(true);
        activity.handleBannerData(what, obj);
    }

    @Override
    public void onResult(int what, String message) {
        // On failure the view is still built, so the page shows in its failed state rather than
        // staying blank.
        activity.notifyLoadResult(false);
        activity.initView();
    }
}
