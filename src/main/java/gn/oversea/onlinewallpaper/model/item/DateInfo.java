/*
 * Base fields shared by LocalInfo and WallpaperInfo: parent name, download date, content,
 * first-entry flag.
 */
package gn.oversea.onlinewallpaper.model.item;

public class DateInfo extends ItemInfo {

    public String parentName;
    public String down_date;
    public String content;
    public boolean isFirst = false;
}
