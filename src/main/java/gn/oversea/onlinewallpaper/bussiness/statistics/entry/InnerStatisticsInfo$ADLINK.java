package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*广告链接*/
public class InnerStatisticsInfo$ADLINK extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "adlink";
    }

    /**
     * Type and action codes are local to this module, so the same number means different things in
     * other modules.
     */
    public static final int TYPE_AD_LINK = 0x0001;

    public static final int ACTION_VISIT = 0x0001;
    public static final int ACTION_CLICK = 0x0002;
    public static final int ACTION_SKIP = 0x0003;

    /**
     * Banner and welcome positions are sent as clickPos strings.
     */
    public static final String POS_MITO_BANNER = "mito_banner";
    public static final String POS_INFO_BANNER = "info_banner";
    public static final String POS_WELCOME = "welcome";

    public InnerStatisticsInfo$ADLINK(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
