package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*主界面*/
public class InnerStatisticsInfo$Home extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Home";
    }

    public static final int TYPE_EMOTION = 0x0001;
    public static final int TYPE_MITO = 0x0002;
    public static final int TYPE_CATEGORY = 0x0003;
    public static final int TYPE_MINE = 0x0004;
    public static final int TYPE_MORE = 0x0005;
    /**
     * TYPE_INFO and TYPE_EMOTION_SWITCH both equal 6, so these two types produce the same type
     * code.
     */
    public static final int TYPE_INFO = 0x0006;
    public static final int TYPE_EMOTION_SWITCH = 0x0006;
    public static final int TYPE_EMOTION_HOR_SWITCH = 0x0007;

    public static final int ACTION_HOME = 0x0001;

    public static final String POS_INFO = "info";
    public static final String POS_EMOTION_HOR = "emotion-hor";
    public static final String POS_EMOTION_VER = "emotion-ver";
    public static final String POS_MITO = "mito";
    public static final String POS_CATEGORY = "category";
    public static final String POS_EMOTION = "emotion";
    public static final String POS_EMOTION_TODAY = "emotion-today";
    public static final String POS_EMOTION_HOR_DOWN = "emotion-hor-down";
    public static final String POS_EMOTION_HOR_UP = "emotion-hor-up";
    public static final String POS_MINE = "mine";
    public static final String POS_MORE = "more";

    public InnerStatisticsInfo$Home(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
