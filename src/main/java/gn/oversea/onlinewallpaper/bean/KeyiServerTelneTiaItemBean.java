/*
 * Describes one font entry: its names, source and status, the remote file URLs, the local file
 * paths, the download time, the download id and the download progress. createContentValues maps
 * every field to a column of ServerTelneTiaTable. saveDataToDB inserts those values through the
 * app-wide WallpaperProvider on the table's contentUriNoNotify URI. isSameFont compares this entry
 * with a TelneTiaItemBean by font name alone, so two entries whose URLs or paths differ still
 * count as the same font when their names are equal.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bussiness.table.ServerTelneTiaTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;

public class KeyiServerTelneTiaItemBean extends ItemInfo implements IChangeValue, IPersistence{
    private String font_name;
    private String font_show_name;
    private String font_file_url;
    private String font_simple_file_url;
    private String font_from;
    private String font_status;
    private String font_download_time;
    private String font_file_path;
    private String font_simple_file_path;
    /**
     * Starts at -1, and that is the value stored when setFont_download_id is never called.
     */
    private int font_download_id = -1;
    /**
     * Starts at 0 and is stored in the font_download_percent column, not in a column named
     * download_percent.
     */
    private int download_percent = 0;

    @Override
    public ContentValues createContentValues() {
        // Every field is put, even when unset. An unset String goes in as a null value rather than
        // being left out, unlike FbItemBean, which leaves out a submit_time of 0.
        ContentValues values = new ContentValues();
        values.put("font_name", font_name);
        values.put("font_show_name", font_show_name);
        values.put("font_from", font_from);
        values.put("font_simple_file_path", font_simple_file_path);
        values.put("font_file_path", font_file_path);
        values.put("font_simple_file_url", font_simple_file_url);
        values.put("font_file_url", font_file_url);
        values.put("font_status", font_status);
        values.put("font_download_time", font_download_time);
        values.put("font_download_id", font_download_id);
        values.put("font_download_percent", download_percent);
        return values;
    }

    /**
     * download_percent is read and set only through these accessors, and nothing here limits it to
     * the range 0 to 100.
     */
    public int getDownload_percent() {
        return download_percent;
    }

    public int getFont_download_id() {
        return font_download_id;
    }

    public String getFont_download_time() {
        return font_download_time;
    }

    public String getFont_file_path() {
        return font_file_path;
    }

    public String getFont_file_url() {
        return font_file_url;
    }

    public String getFont_from() {
        return font_from;
    }

    public String getFont_name() {
        return font_name;
    }

    public String getFont_show_name() {
        return font_show_name;
    }

    public String getFont_simple_file_path() {
        return font_simple_file_path;
    }

    public String getFont_simple_file_url() {
        return font_simple_file_url;
    }

    public String getFont_status() {
        return font_status;
    }

    /**
     * Returns true only when the argument is non-null, both names are non-empty and the names are
     * equal, with case counting. A null argument, or a null or empty name on either side, gives
     * false. The show name, source, URLs and paths are not compared.
     */
    public boolean isSameFont(TelneTiaItemBean mTelneTiaItemBean) {
        boolean flag = false;
        if(null != mTelneTiaItemBean){
            if(!TextUtils.isEmpty(font_name) && !TextUtils.isEmpty(mTelneTiaItemBean.getFont_name())){
                if(font_name.equals(mTelneTiaItemBean.getFont_name())){
                    flag = true;
                }
            }
        }
        return flag;
    }
    @Override
    public void saveDataToDB(Context context) {
        // The provider comes from the Application object, so this works with any Context whose
        // application is a WallpaperApp.
        WallpaperProvider provider = ((WallpaperApp) context.getApplicationContext()).getProvider();
        ServerTelneTiaTable table = ServerTelneTiaTable.getInstance();
        ContentValues values = createContentValues();
        // Always inserts, with no lookup of an existing row, so saving the same font twice sends
        // two inserts. This differs from FbItemBean, which updates or inserts a row matched by
        // title.
        provider.insert(table.contentUriNoNotify, values);
    }
    public void setDownload_percent(int download_percent) {
        this.download_percent = download_percent;
    }

    public void setFont_download_id(int font_download_id) {
        this.font_download_id = font_download_id;
    }

    public void setFont_download_time(String font_download_time) {
        this.font_download_time = font_download_time;
    }

    public void setFont_file_path(String font_file_path) {
        this.font_file_path = font_file_path;
    }

    public void setFont_file_url(String font_file_url) {
        this.font_file_url = font_file_url;
    }

    public void setFont_from(String font_from) {
        this.font_from = font_from;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public void setFont_show_name(String font_show_name) {
        this.font_show_name = font_show_name;
    }

    public void setFont_simple_file_path(String font_simple_file_path) {
        this.font_simple_file_path = font_simple_file_path;
    }

    public void setFont_simple_file_url(String font_simple_file_url) {
        this.font_simple_file_url = font_simple_file_url;
    }

    public void setFont_status(String font_status) {
        this.font_status = font_status;
    }

}
