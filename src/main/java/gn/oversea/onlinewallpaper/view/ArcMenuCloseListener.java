/*
 * Animation listener that sets a view to GONE when its animation ends, but only if the arc menu is
 * still in the CLOSE state at that moment.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;
import android.view.animation.Animation;

class ArcMenuCloseListener implements Animation.AnimationListener {
    final ArcMenu menu;
    final View view;
    
    ArcMenuCloseListener(ArcMenu arcMenu, View v) {
        this.menu = arcMenu;
        this.view = v;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // The state is read at the end of the animation, so a menu that has left CLOSE by then
        // keeps the view visible.
        if (this.menu.state == PanelState.CLOSE) {
            this.view.setVisibility(View.GONE);
        }
    }
}
