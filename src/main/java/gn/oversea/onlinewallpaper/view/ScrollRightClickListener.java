/*
 * Applies right alignment to the layer's text, then records the edit state and reports edit action
 * 23.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;

class ScrollRightClickListener implements View.OnClickListener {
    final InputSelectTabLayer layer;
    
    ScrollRightClickListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }
    
    @Override
    public void onClick(View v) {
        // Unlike the color handler, this one records the state after the change has been applied.
        this.layer.applyAlignment("right");
        ((BaseDetailActivity) this.layer.getContext()).recordEditState();
        ((BaseDetailActivity) this.layer.getContext()).onEditAction(23);
    }
}
