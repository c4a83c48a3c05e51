package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*我的*/
public class InnerStatisticsInfo$Mine extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;

    {
        modular = "Mine";
    }


    public static final int TYPE_MINE = 0x0001;
    public static final int TYPE_DELETE = 0x0002;

    public static final int ACTION_CLICK = 0x0001;
    /**
     * ACTION_DELETE and ACTION_CLICK both equal 1; type decides which one a record means.
     */
    public static final int ACTION_DELETE = 0x0001;
    public static final int ACTION_DELETE_SUCCESS = 0x0002;


    public static final String POS_LIKE = "like";
    public static final String POS_LOCAL = "local";
    public static final String POS_DELETE = "delete";

    public InnerStatisticsInfo$Mine(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
