/*
 * Seek bar listener for the text color. Each progress value picks a color from
 * InputSelectTabLayer.TEXT_COLORS, tints the color-pick icon with it to make the new thumb,
 * realigns the thumb and applies the color to the text. A progress change and a touch that starts
 * at progress 0 both record the edit state first and then do the same work. Only the progress path
 * also reports edit action 18.
 */
package gn.oversea.onlinewallpaper.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.util.BitmapUtils;

class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final InputSelectTabLayer layer;
    
    ColorSeekBarListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((BaseDetailActivity) this.layer.getContext()).recordEditState();
        // Progress indexes TEXT_COLORS directly, so the seek bar's maximum must stay below the
        // array's length.
        Bitmap bmap = BitmapUtils.tintBitmap(BitmapFactory.decodeResource(this.layer.getResources(), R.drawable.color_pick_ico), InputSelectTabLayer.TEXT_COLORS[progress]);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.layer.getResources(), bmap);
        if (bitmapDrawable != null) {
            this.layer.textColorSeekBar.setThumb(bitmapDrawable);
        }
        this.layer.updateColorThumbOffset(progress);
        this.layer.applyTextColor(InputSelectTabLayer.TEXT_COLORS[progress]);
        ((BaseDetailActivity) this.layer.getContext()).onEditAction(18);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A touch that starts at 0 and does not move never changes the progress, so
        // onProgressChanged would not fire; this branch applies the first color on touch instead.
        if (seekBar.getProgress() == 0) {
            ((BaseDetailActivity) this.layer.getContext()).recordEditState();
            Bitmap bmap = BitmapUtils.tintBitmap(BitmapFactory.decodeResource(this.layer.getResources(), R.drawable.color_pick_ico), InputSelectTabLayer.TEXT_COLORS[0]);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(this.layer.getResources(), bmap);
            if (bitmapDrawable != null) {
                this.layer.textColorSeekBar.setThumb(bitmapDrawable);
            }
            this.layer.updateColorThumbOffset(0);
            this.layer.applyTextColor(InputSelectTabLayer.TEXT_COLORS[0]);
        }
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
