package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

/**
 * Data request callback: showLoadingState is told whether the request succeeded, before any result is
 * processed.
 */
class CategoryDataCallback implements RequestCallback {
    final CategoryDetailActivity activity;

    CategoryDataCallback(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object result) {
        activity.showLoadingState(true);

        // Success path only; the error overload passes false and handles no data.
        activity.handleResponse(code, result);

    }

    @Override
    public void onResult(int code, String msg) {
        activity.showLoadingState(false);
    }
}
