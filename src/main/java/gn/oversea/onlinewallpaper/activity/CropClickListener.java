package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.R;

/**
 * Click listener for the crop screen's cancel and save buttons.
 */
class CropClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.cancel:
                // Records the cancel together with the current crop offsets as "x,y" before the
                // activity closes.
                activity.sendEditorStatistics("cancle", activity.cropLeft + "," + activity.cropTop);
                activity.finish();
                break;
            case R.id.save:
                // Last case, so no break is needed.
                activity.delayedCropCheck();
        }

    }
}
