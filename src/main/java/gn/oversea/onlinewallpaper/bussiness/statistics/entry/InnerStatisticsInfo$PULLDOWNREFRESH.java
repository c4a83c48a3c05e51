package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*下拉刷新*/
public class InnerStatisticsInfo$PULLDOWNREFRESH extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;

    {
        modular = "pulldownrefresh";
    }

    public static final int TYPE_PULLDOWNREFRESH = 0x0001;

    public static final int ACTION_PULLDOWNREFRESH = 0x0001;

    public static final String POS_MITO = "mito";
    public static final String POS_INFO = "info";
    public static final String POS_MOOD = "mood";

    public InnerStatisticsInfo$PULLDOWNREFRESH(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
