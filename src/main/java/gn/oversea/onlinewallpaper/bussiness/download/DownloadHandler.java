package gn.oversea.onlinewallpaper.bussiness.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On message 0 reads the watched download from DownloadManager and hands it to the listener.
 * Rows whose size is not known yet are skipped, since the listeners divide by it, unless the
 * download failed.
 */
public class DownloadHandler extends Handler {
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadChangeListener listener;
    /**
     * -1 means nothing is watched, and messages are ignored until setDownloadId.
     */
    private long downloadId = -1;

    /**
     * context is not kept. DownloadHelper.init must have run before message 0 arrives.
     */
    public DownloadHandler(Looper looper, DownloadChangeListener listener, Context context) {
        super(looper);
        this.listener = listener;
    }

    public void setDownloadId(long id) {
        downloadId = id;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 is handled, which is the one DownloadObserver sends.
        if (msg.what != 0 || downloadId < 0) {
            return;
        }
        DownloadInfo info = DownloadHelper.getInstance().query(downloadId);
        if (info != null && (info.totalBytes > 0 || info.status == DownloadManager.STATUS_FAILED)) {
            listener.onDownloadChanged(info);
        }
    }
}
