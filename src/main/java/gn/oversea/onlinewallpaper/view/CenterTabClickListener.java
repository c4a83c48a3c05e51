/*
 * Click handler for the center alignment tab: it applies "center" alignment to the input layer,
 * marks the host activity as edited and reports edit event 22. The layer's context must be a
 * BaseDetailActivity, or the cast throws.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;

class CenterTabClickListener implements View.OnClickListener {

    final InputSelectTabLayer layer;

    CenterTabClickListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        layer.applyAlignment("center");
        ((BaseDetailActivity) layer.getContext()).markEdited();
        ((BaseDetailActivity) layer.getContext()).onEditEvent(22);
    }
}
