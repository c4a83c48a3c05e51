package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*滑动*/
public class InnerStatisticsInfo$Slide extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;

    {
        modular = "Slide";
    }

    public static final int TYPE_SLIDE = 0x0001;

    public static final int ACTION_SLIDE = 0x0001;
    public static final int ACTION_CLICK = 0x0002;

    public InnerStatisticsInfo$Slide(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
