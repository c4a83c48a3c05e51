package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.view.ActionCallback;

/**
 * Crop action callback that applies the crop when the action runs.
 */
class CropActionCallback implements ActionCallback {
    final CropActivity activity;

    CropActionCallback(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.layoutCropRegion();
    }
}
