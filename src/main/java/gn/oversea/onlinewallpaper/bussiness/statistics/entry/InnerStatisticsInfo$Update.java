package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*update版本更新*/
public class InnerStatisticsInfo$Update extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;

    {
        modular = "Update";
    }


    public static final int TYPE_UPDATE = 0x0001;

    public static final int ACTION_UPDATE_RESULT_SUCC = 0x0001;
    public static final int ACTION_UPDATE_RESULT_FAIL = 0x0002;
    public static final int ACTION_DOWNLOAD = 0x0003;
    public static final int ACTION_DOWNLOAD_RESULT_SUCC = 0x0004;
    public static final int ACTION_DOWNLOAD_RESULT_FAIL = 0x0005;
    public static final int ACTION_INSTALL = 0x0006;

    public InnerStatisticsInfo$Update(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
