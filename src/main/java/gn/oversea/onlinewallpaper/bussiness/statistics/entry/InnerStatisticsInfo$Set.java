package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*设置*/
public class InnerStatisticsInfo$Set extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Set";
    }

    public static final int TYPE_SET = 0x0001;

    public static final int ACTION_SET = 0x0001;

    public InnerStatisticsInfo$Set(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
