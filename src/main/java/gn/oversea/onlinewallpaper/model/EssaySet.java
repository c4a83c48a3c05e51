/*
 * Reads essay rows into this set as EssayItemBean items, one per row, each taking its id from sid
 * and its text from content. loadFromDB sets up the query and a relay callback, then defers to the
 * inherited loader.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bean.EssayItemBean;
import gn.oversea.onlinewallpaper.bussiness.table.EssayTable;
import gn.oversea.onlinewallpaper.util.Logger;

public class EssaySet extends ItemDataSet {
    private final String setName = "EssaySet";
    private static final int LIMIT = 7;

    public EssaySet() {
    }

    /**
     * Appends to the items already held; nothing is cleared first.
     */
    final void loadEssays(Cursor cursor) {
        int sid_idx = cursor.getColumnIndex("sid");
        int content_idx = cursor.getColumnIndex("content");

        while(cursor.moveToNext()) {
            int sid = cursor.getInt(sid_idx);
            String content = cursor.getString(content_idx);
            EssayItemBean info = new EssayItemBean();
            Logger.d("EssaySet", "addItem id:" + sid + " content:" + content);
            info.setId(sid);
            info.setContent(content);
            this.addItem(info);
        }

    }

    public int loadFromDB(Context context) {
        // The limit sits inside the sort-order argument, so it takes effect only if the provider
        // appends that argument verbatim after ORDER BY.
        this.setQueryParams(EssayTable.getInstance().contentUri, null, null, null, "orders desc limit 7");
        this.setLoadCallback(new SetRecordCursorRelay(this));
        return super.loadFromDB(context);
    }
}
