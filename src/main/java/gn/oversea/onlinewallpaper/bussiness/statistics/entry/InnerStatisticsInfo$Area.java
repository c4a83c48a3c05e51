package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*区域点击*/
public class InnerStatisticsInfo$Area extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "Area";
    }


    public static final int TYPE_AREA_MITO_AD = 0x0001;
    public static final int TYPE_AREA_MITO_DETAIL = 0x0002;
    public static final int TYPE_AREA_CATEGORY = 0x0003;
    /**
     * The spelling "CATEOGRY" is part of the public name; callers reference it as written.
     */
    public static final int TYPE_AREA_CATEOGRY_FILTER = 0x0004;

    public static final int ACTION_AREA = 0x0001;

    /**
     * Filter positions are hyphenated strings sent as clickPos.
     */
    public static final String POS_FILTER_ALL = "filter-all";
    public static final String POS_FILTER_INFO = "filter-info";
    public static final String POS_FILTER_MITO = "filter-mito";
    public static final String POS_FILTER_EMOTION = "filter-emotion";

    public InnerStatisticsInfo$Area(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
