package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*详情页*/
public class InnerStatisticsInfo$Detail extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Detail";
    }

    public static final int TYPE_DETAIL = 0x0001;

    public static final int ACTION_DETAIL = 0x0001;

    public static final String PATH_MITO_HOME = "mito-home";
    public static final String PATH_EMOTION_VER = "emotion-ver";
    public static final String PATH_EMOTION_HOR = "emotion-hor";
    public static final String PATH_LIKE = "like";
    public static final String PATH_LOCAL = "local";
    /**
     * Info home reuses the mito home value, so the two paths cannot be told apart in the data.
     */
    public static final String PATH_INFO_HOME = PATH_MITO_HOME;

    public InnerStatisticsInfo$Detail(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
