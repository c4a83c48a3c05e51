/*
 * Skip button handler that reports the skip to the layer, then calls scheduleEnter(0), as the
 * animation-end listeners do.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class WelcomeSkipClickListener implements View.OnClickListener {
    final WelcomeLayer layer;
    
    WelcomeSkipClickListener(WelcomeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onClick(View view) {
        this.layer.notifySkipped();
        this.layer.scheduleEnter(0);
    }
}
