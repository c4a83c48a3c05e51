package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*更多*/
public class InnerStatisticsInfo$More extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;

    {
        modular = "More";
    }

    public static final int TYPE_MORE = 0x0001;

    public static final int ACTION_CLICK_UPDATE = 0x0001;
    public static final int ACTION_CLICK_FEEDBACK = 0x0002;
    public static final int ACTION_CLICK_ABOUT = 0x0003;
    public static final int ACTION_CLICK_CLEARCACHE = 0x0004;

    public static final String POS_UPDATE = "update";
    public static final String POS_FEEDBACK = "feedback";
    public static final String POS_ABOUT = "about";
    public static final String POS_CLEARCEACHE = "clearcache";

    public InnerStatisticsInfo$More(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
