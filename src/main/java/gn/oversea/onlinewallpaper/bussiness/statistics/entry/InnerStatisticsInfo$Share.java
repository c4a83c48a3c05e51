package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*分享*/
public class InnerStatisticsInfo$Share extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Share";
    }

    public static final int TYPE_SHARE = 0x0001;

    public static final int ACTION_SHARE = 0x0001;
    public static final int ACTION_SHARE_TOOL = 0x0002;
    public static final int ACTION_SHARE_TEMPLATE = 0x0003;

    public InnerStatisticsInfo$Share(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
