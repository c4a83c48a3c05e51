/*
 * Detail screen for a wallpaper stored on the device. It starts in the SET state, and tapping the
 * action button closes the action view, sets the wallpaper from the item's local file path and
 * finishes the activity.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;

import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.StatusHelper;
import gn.oversea.onlinewallpaper.view.DownloadState;

public class LocalDetailActivity extends BaseDetailActivity {

    private String tag = "LocalDetailActivity";

    @Override
    protected int getDetailType() {
        return 8;
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        setDownloadState(DownloadState.SET);
        prepareLocalViews();
    }

    /**
     * Fails fast unless the intent carries the item and a source for which StatusHelper.isIdle
     * holds; a missing "source" extra reads as -1 and goes through the same check. The two
     * statistics source strings stay null when their extras are absent.
     */
    @Override
    protected void readIntent(Bundle savedInstanceState) {
        Bundle intentBundle = getIntent().getBundleExtra("bundle");
        if (intentBundle != null) {
            itemInfo = intentBundle.getParcelable("bundle_iteminfo");
        }
        if (itemInfo == null) {
            throw new RuntimeException("Source is null!!!!");
        }
        int source = getIntent().getIntExtra("source", -1);
        statisSourcePath = getIntent().getStringExtra("source_path");
        statisSourcePos = getIntent().getStringExtra("source_pos");
        Logger.debug(tag, "aquireItemInfo source: " + source + "; itemInfo: " + itemInfo + ", mStatisSourcePath: " + statisSourcePath + ", mStatisSourcePos: " + statisSourcePos);
        if (!StatusHelper.isIdle(source)) {
            throw new RuntimeException("Source is null!!!!");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * itemInfo must be a LocalInfo here, or the cast throws. The activity finishes right after the
     * wallpaper call.
     */
    @Override
    protected void applySet() {
        String filePath = ((LocalInfo) itemInfo).path;
        Logger.debug(tag, "clickSet filePath: " + filePath);
        setWallpaper(filePath);
        finish();
    }

    @Override
    protected void onActionClick() {
        dismissActionView();
        applySet();
    }
}
