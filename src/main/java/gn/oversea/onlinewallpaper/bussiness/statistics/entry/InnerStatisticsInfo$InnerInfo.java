package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/**
 * Shared base for every module record: modular names the module and the other public fields hold
 * one event.
 */
public class InnerStatisticsInfo$InnerInfo extends StatisticsInfo$Info {
    final InnerStatisticsInfo info;

    /**
     * Set by each subclass initializer; this base leaves it null.
     */
    public String modular;
    public int type;
    public int action;
    public String clickPos;
    public String path;
    public String wallpaper_id;
    public String content;
    public String extColumn1;
    public String extColumn2;
    public String extColumn3;

    public InnerStatisticsInfo$InnerInfo(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
