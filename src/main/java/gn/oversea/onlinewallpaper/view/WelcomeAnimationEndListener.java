/*
 * When the welcome animation ends, the layer's scheduleEnter is called with 0; the start and
 * repeat callbacks do nothing.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.animation.Animation;

class WelcomeAnimationEndListener implements Animation.AnimationListener {
    final WelcomeLayer layer;
    
    WelcomeAnimationEndListener(WelcomeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        this.layer.scheduleEnter(0);
    }
}
