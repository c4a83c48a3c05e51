/*
 * Loads feedback rows into FeedbackInfo items: loadFromDB first sets the query and callback, then
 * runs the inherited load, and readFeedbacks converts each cursor row. Missing timestamps are
 * filled in so every item has display strings for both submit and update time.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bussiness.table.FeedbackTable;
import gn.oversea.onlinewallpaper.model.item.FeedbackInfo;
import gn.oversea.onlinewallpaper.util.DateUtils;
import gn.oversea.onlinewallpaper.util.StringUtil;

public class FeedbackListModel extends ItemDataSet {
    /**
     * Selects rows whose submit_time is above zero, newest first; it runs on each loadFromDB, so
     * the query is reset every time.
     */
    private void configureQuery() {
        String selection = "submit_time>?";
        String[] selectionArgs = new String[]{"0"};
        setQueryParams(FeedbackTable.getInstance().contentUri, null, selection, selectionArgs,
                "submit_time desc ");
        setLoadCallback(new FeedbackCursorCallback(this));
    }

    final void readFeedbacks(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        int titleIndex = cursor.getColumnIndex("title");
        int contentIndex = cursor.getColumnIndex("content");
        int updateIndex = cursor.getColumnIndex("update_time");
        int isUpdatedIndex = cursor.getColumnIndex("is_updated");
        int submitTimeColumn = cursor.getColumnIndex("submit_time");
        while (cursor.moveToNext()) {
            int feedback_id = cursor.getInt(idIndex);
            String title = cursor.getString(titleIndex);
            String content = cursor.getString(contentIndex);
            String update_time = cursor.getString(updateIndex);
            int is_updated = cursor.getInt(isUpdatedIndex);
            long submit_time = cursor.getLong(submitTimeColumn);

            // A zero submit time becomes the current time, so the formatted string is never built
            // from zero.
            if (0 == submit_time) {
                submit_time = DateUtils.currentTimeMillis();
            }
            String submit_time_str = DateUtils.formatDateTime(submit_time);
            // An empty update time falls back to the formatted submit time, which is the
            // substituted current time when the stored value was zero.
            if (StringUtil.isEmpty(update_time)) {
                update_time = submit_time_str;
            }
            FeedbackInfo info = new FeedbackInfo();
            info.id = feedback_id;
            info.title = title;
            info.content = content;
            info.update_time = update_time;
            info.submit_time = submit_time_str;
            info.is_updated = is_updated;
            addItem(info);
        }
    }

    @Override
    public int loadFromDB(Context context) {
        // Runs before the inherited load so the feedback query and callback are in place when that
        // load starts.
        configureQuery();
        return super.loadFromDB(context);
    }
}
