/*
 * Lowers the layer's opacity by 5 on each tap and clamps it at 0. It updates both opacity buttons,
 * applies the value, shows it with its unit and records the edit as action 20.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;

class DecreaseClickListener implements View.OnClickListener {
    final InputSelectTabLayer layer;
    
    DecreaseClickListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }
    
    @Override
    public void onClick(View v) {
        InputSelectTabLayer inputSelectTabLayer = this.layer;
        inputSelectTabLayer.opacity -= 5;
        // Starting from 3, one tap gives -2, which is clamped to 0 and disables the decrease
        // button; the increase button is re-enabled on every tap.
        if (this.layer.opacity <= 0) {
            this.layer.opacity = 0;
            this.layer.smallerOpacityButton.setEnabled(false);
        }
        this.layer.biggerOpacityButton.setEnabled(true);
        this.layer.applyOpacity(this.layer.opacity);
        this.layer.opacityValueView.setText(new StringBuilder(String.valueOf(this.layer.opacity)).append(this.layer.opacityUnit).toString());
        ((BaseDetailActivity) this.layer.getContext()).recordEditState();
        ((BaseDetailActivity) this.layer.getContext()).onEditAction(20);
    }
}
