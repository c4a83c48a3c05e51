/*
 * Routes a category request's outcome to the layer. A data result reports content changed with
 * true and then hands the data over, while a message result reports false and drops the message.
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

class CategoryLoadCallback implements RequestCallback {

    final CategoryLayer layer;

    CategoryLoadCallback(CategoryLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onResult(int state, Object data) {
        layer.onContentChanged(true);
        layer.onDataLoaded(state, data);
    }

    @Override
    public void onResult(int state, String message) {
        layer.onContentChanged(false);
    }

}
