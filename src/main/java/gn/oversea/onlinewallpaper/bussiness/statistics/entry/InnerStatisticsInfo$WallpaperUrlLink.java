package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/*壁纸链接*/
public class InnerStatisticsInfo$WallpaperUrlLink extends InnerStatisticsInfo$InnerInfo {
    final InnerStatisticsInfo info;

    {
        modular = "WallpaperUrlLink";
    }

    public static final int TYPE_WALLPAPER_URLLINK = 0x0001;

    public static final int ACTION_VISIT = 0x0001;
    public static final int ACTION_LIKE = 0x0002;
    public static final int ACTION_UNLIKE = 0x0003;
    public static final int ACTION_SHARE = 0x0004;
    public static final int ACTION_DOWNLOAD = 0x0005;

    public InnerStatisticsInfo$WallpaperUrlLink(InnerStatisticsInfo info) {
        super(info);
        this.info = info;
    }
}
