package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*启动*/
public class InnerStatisticsInfo$Active extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Active";
    }

    /**
     * Type one pairs with the enter action and type two with the exit action.
     */
    public static final int TYPE_ENTER_TIME = 0x0001;
    public static final int TYPE_EXIT_TIME = 0x0002;

    public static final int ACTION_ENTER = 0x0001;
    public static final int ACTION_EXIT = 0x0002;

    public InnerStatisticsInfo$Active(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
