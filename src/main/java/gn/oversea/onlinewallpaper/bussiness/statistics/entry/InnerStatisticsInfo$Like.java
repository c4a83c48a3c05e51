package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*喜欢*/
public class InnerStatisticsInfo$Like extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;

    {
        modular = "Like";
    }

    public static final int TYPE_LIKE = 0x0001;

    public static final int ACTION_LIKE = 0x0001;
    public static final int ACTION_UNLIKE = 0x0002;

    public InnerStatisticsInfo$Like(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
