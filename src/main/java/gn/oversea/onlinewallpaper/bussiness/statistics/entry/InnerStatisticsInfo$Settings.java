package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*设置*/
public class InnerStatisticsInfo$Settings extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;

    {
        modular = "Settings";
    }


    public static final int TYPE_SETTINGS = 0x0001;

    public static final int ACTION_SETTINGS = 0x0001;

    public InnerStatisticsInfo$Settings(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
