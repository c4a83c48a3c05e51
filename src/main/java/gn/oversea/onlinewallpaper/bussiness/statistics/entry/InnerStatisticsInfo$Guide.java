package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*开机引导*/
public class InnerStatisticsInfo$Guide extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Guide";
    }

    public static final int TYPE_GUIDE = 0x0001;
    public static final int ACTION_GUIDE = 0x0001;

    public InnerStatisticsInfo$Guide(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
