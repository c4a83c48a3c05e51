/*
 * Maps seek bar progress to text size with an offset of 8, so progress 0 gives size 8 and progress
 * 20 gives 28.
 */
package gn.oversea.onlinewallpaper.view;

import android.widget.SeekBar;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.util.Logger;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final InputSelectTabLayer layer;
    
    FontSizeSeekListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.d("InputSelectTabLayer", "onProgressChanged progress = " + progress);
        // textSize is stored on every change, including changes made from code. Only user drags
        // apply it, record the edit state and report action 17, so setting the bar from code
        // counts as no edit.
        this.layer.textSize = progress + 8;
        if (fromUser) {
            this.layer.applyTextSize(this.layer.textSize);
            ((BaseDetailActivity) this.layer.getContext()).recordEditState();
            ((BaseDetailActivity) this.layer.getContext()).onEditAction(17);
        }
    }
}
