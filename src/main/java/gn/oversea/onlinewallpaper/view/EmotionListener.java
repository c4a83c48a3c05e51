/*
 * Request callback for EmotionVerLayer: an object result goes with its code to onDataLoaded, while
 * a string result ignores both arguments and calls showResult(false, false).
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

class EmotionListener implements RequestCallback {

    final EmotionVerLayer layer;

    EmotionListener(EmotionVerLayer emotionVerLayer) {
        this.layer = emotionVerLayer;
    }

    @Override
    public void onResult(int i, Object object) {
        layer.onDataLoaded(i, object);
    }

    @Override
    public void onResult(int i, String str) {
        layer.showResult(false, false);
    }
}
