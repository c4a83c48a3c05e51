/*
 * Raises the layer's opacity by 5 on each tap and clamps it at 100. It updates both opacity
 * buttons, applies the value, shows it with its unit and records the edit as action 19.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;

class IncreaseClickListener implements View.OnClickListener {
    final InputSelectTabLayer layer;
    
    IncreaseClickListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }
    
    @Override
    public void onClick(View v) {
        InputSelectTabLayer inputSelectTabLayer = this.layer;
        inputSelectTabLayer.opacity += 5;
        // Starting from 98, one tap gives 103, which is clamped to 100 and disables the increase
        // button; the decrease button is re-enabled on every tap.
        if (this.layer.opacity >= 100) {
            this.layer.opacity = 100;
            this.layer.biggerOpacityButton.setEnabled(false);
        }
        this.layer.smallerOpacityButton.setEnabled(true);
        this.layer.applyOpacity(this.layer.opacity);
        this.layer.opacityValueView.setText(new StringBuilder(String.valueOf(this.layer.opacity)).append(this.layer.opacityUnit).toString());
        ((BaseDetailActivity) this.layer.getContext()).recordEditState();
        ((BaseDetailActivity) this.layer.getContext()).onEditAction(19);
    }
}
