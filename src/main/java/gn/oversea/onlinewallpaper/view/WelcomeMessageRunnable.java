/*
 * Sends a message with what set to 1 to the layer's handler, taking the message from Message's
 * recycled pool.
 */
package gn.oversea.onlinewallpaper.view;

import android.os.Message;

class WelcomeMessageRunnable implements Runnable {
    final WelcomeLayer layer;
    
    WelcomeMessageRunnable(WelcomeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 1;
        this.layer.handler.sendMessage(msg);
    }
}
