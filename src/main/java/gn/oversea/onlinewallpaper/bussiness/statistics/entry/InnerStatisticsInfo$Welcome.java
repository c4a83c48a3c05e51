package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*欢迎*/
public class InnerStatisticsInfo$Welcome extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Welcome";
    }


    public static final int TYPE_WELCOME = 0x0001;

    public static final int ACTION_WELCOME = 0x0001;

    public InnerStatisticsInfo$Welcome(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
