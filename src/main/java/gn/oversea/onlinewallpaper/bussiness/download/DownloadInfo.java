package gn.oversea.onlinewallpaper.bussiness.download;

/**
 * One DownloadManager row: its id, status (DownloadManager.STATUS_*), bytes so far and in all, and
 * the file it is written to.
 */
public class DownloadInfo {
    public long id;
    public int status;
    /**
     * Both counts are narrowed from long by DownloadHelper.query. totalBytes is -1 while the size
     * is unknown.
     */
    public int currentBytes;
    public int totalBytes;
    public String localPath;

    @Override
    public String toString() {
        return "DownloadInfo [id=" + id + ", status=" + status + ", currentBytes=" + currentBytes
                + ", totalBytes=" + totalBytes + ", localPath=" + localPath + "]";
    }
}
