/*
 * Toggles the panel of the host activity. The layer's context must be an InfoWpWebViewActivity,
 * because it is cast to one.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.InfoWpWebViewActivity;

class InfoWebCloseClickListener implements View.OnClickListener {
    final InfoLikeLayer layer;
    
    InfoWebCloseClickListener(InfoLikeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onClick(View view) {
        ((InfoWpWebViewActivity) this.layer.getContext()).togglePanel();
    }
}
