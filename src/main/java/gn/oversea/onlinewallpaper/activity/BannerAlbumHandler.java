package gn.oversea.onlinewallpaper.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the banner album list: 1 retries, 3 shows no data, 4 reports the load result.
 */
class BannerAlbumHandler extends Handler {
    final BannerAlbumListActivity activity;

    BannerAlbumHandler(BannerAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1:
                activity.retryLoad();
                break;
            case 3:
                activity.showNoData();
                break;
            case 4:
                activity.onLoadResult();
        }

    }
}
