package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*下载*/
public class InnerStatisticsInfo$Download extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Download";
    }

    public static final int TYPE_DOWNLOAD = 0x0001;

    public static final int ACTION_DOWNLOAD = 0x0001;
    public static final int ACTION_SAVE = 0x0002;
    /**
     * Success is a separate action from the download start, so started and finished downloads are
     * counted apart.
     */
    public static final int ACTION_DOWNLOAD_SUCC = 0x0003;

    public InnerStatisticsInfo$Download(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
