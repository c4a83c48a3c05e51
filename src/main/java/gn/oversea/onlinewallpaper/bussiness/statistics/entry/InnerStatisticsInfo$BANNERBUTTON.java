package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*横幅按钮*/
public class InnerStatisticsInfo$BANNERBUTTON extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "bannerbutton";
    }

    public static final int TYPE_BANNERBUTTON = 0x0001;

    public static final int ACTION_CLICK = 0x0001;

    public static final String POS_MITO_HISTORY = "mito_history";
    public static final String POS_INFO_HISTORY = "info_history";
    public static final String POS_MITO_HOT = "mito_hot";
    public static final String POS_INFO_HOT = "info_hot";

    public InnerStatisticsInfo$BANNERBUTTON(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
