/*
 * Handler that turns message codes into StateLayer calls: 1 creates content, 2 loads it, and 3 and
 * 4 report content changed with true and false. Any other code is ignored.
 */
package gn.oversea.onlinewallpaper.view;

import android.os.Handler;
import android.os.Message;

class StateLayerHandler extends Handler {

    final StateLayer layer;

    StateLayerHandler(StateLayer layer) {
        this.layer = layer;
    }

    @Override
    public void handleMessage(Message msg) {

        // Handler's no-argument constructor binds it to the looper of the thread that created it,
        // so these layer calls run on that thread.
        switch (msg.what) {
            case 1: {

                layer.createContent();
                break;
            }
            case 2: {

                layer.loadContent();
                break;
            }
            case 3: {

                layer.onContentChanged(true);
                break;
            }
            case 4: {

                layer.onContentChanged(false);
                break;
            }
        }

    }
}
