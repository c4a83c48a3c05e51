package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*反映*/
public class InnerStatisticsInfo$Feedback extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Feedback";
    }

    public static final int TYPE_FEEDBACK = 0x0001;

    public static final int ACTION_INPUT_WORD = 0x0001;
    public static final int ACTION_SUBMIT = 0x0002;

    public InnerStatisticsInfo$Feedback(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
