/*
 * Passes a like request's outcome to the layer. A result goes to onLikeResult with its request
 * code, and an error shows a toast.
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.util.ToastHelper;

class LikeRequestCallback implements RequestCallback {
    final InfoLikeLayer layer;
    
    LikeRequestCallback(InfoLikeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onResult(int requestCode, Object result) {
        this.layer.onLikeResult(requestCode, result);
    }
    
    @Override
    public void onResult(int requestCode, String errorMessage) {
        // The request code and error message are dropped; every error maps to the same
        // network-failure toast.
        ToastHelper.getInstance().showToast(this.layer.getContext(), R.string.network_failure);
    }
}
