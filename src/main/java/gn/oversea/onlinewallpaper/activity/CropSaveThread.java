package gn.oversea.onlinewallpaper.activity;

/**
 * Background thread that records the save with the crop offsets and then performs the save for the
 * given time value.
 */
class CropSaveThread extends Thread {
    final CropActivity activity;
    final long time;

    CropSaveThread(CropActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        // Offsets are read when the thread runs, not when it is created.
        activity.sendEditorStatistics("save", activity.cropLeft + "," + activity.cropTop);
        activity.onSaveClick(time);
    }
}
