/*
 * Click handler for one arc menu item. It reports the item to the menu's listener, rotates the
 * settings button back from -135 to 0 degrees, highlights the item and closes the menu.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class ArcMenuItemClickListener implements View.OnClickListener {
    final ArcMenu menu;
    final int position;
    final View view;
    
    ArcMenuItemClickListener(ArcMenu arcMenu, View v, int p) {
        this.menu = arcMenu;
        this.view = v;
        this.position = p;
    }
    
    @Override
    public void onClick(View v) {
        if (this.menu.listener != null) {
            // The stored position is shifted down by one before use, so p = 3 reaches both the
            // listener and highlightChild as 2.
            this.menu.listener.onPositionClick(this.view, this.position - 1);
        }
        ArcMenu.rotateView(this.menu.settingsButton, -135.0f, 0.0f, 300);
        this.menu.highlightChild(this.position - 1);
        this.menu.setState(PanelState.CLOSE);
    }
}
