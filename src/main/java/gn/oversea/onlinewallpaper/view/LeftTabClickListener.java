/*
 * Click handler for the left alignment tab: it sets "left" alignment on the input layer, marks the
 * host activity as edited and reports edit event 21. The host must be a BaseDetailActivity, or the
 * cast throws.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;

class LeftTabClickListener implements View.OnClickListener {

    final InputSelectTabLayer layer;

    LeftTabClickListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        layer.applyAlignment("left");
        ((BaseDetailActivity) layer.getContext()).markEdited();
        ((BaseDetailActivity) layer.getContext()).onEditEvent(21);
    }
}
