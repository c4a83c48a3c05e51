package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*转盘*/
public class InnerStatisticsInfo$ARCMENU extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;
    {
        modular = "arcmenu";
    }

    public static final int TYPE_ARCMENU = 0x0001;

    /**
     * Action codes run from one to four, one for each menu entry.
     */
    public static final int ACTION_EDITWORD = 0x0001;
    public static final int ACTION_EDITPAPER = 0x0002;
    public static final int ACTION_SHOW_WALLPAPERINFO = 0x0003;
    public static final int ACTION_SHOW_NEWSPIC = 0x0004;

    public InnerStatisticsInfo$ARCMENU(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
