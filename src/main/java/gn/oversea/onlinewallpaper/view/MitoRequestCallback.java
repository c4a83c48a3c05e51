/*
 * Passes a request's data and code to the layer's onDataLoaded. On error it calls
 * onLoadResult(false, false) and drops the code and message.
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

class MitoRequestCallback implements RequestCallback {
    final MitoLayer layer;
    
    MitoRequestCallback(MitoLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onResult(int requestCode, Object result) {
        this.layer.onDataLoaded(requestCode, result);
    }
    
    @Override
    public void onResult(int requestCode, String errorMessage) {
        this.layer.onLoadResult(false, false);
    }
}
