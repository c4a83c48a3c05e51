package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

/**
 * Loads rows through the content resolver: the query set with setQueryParams runs synchronously
 * and its cursor goes to the load callback once, then is closed. Fields are transient because
 * some beans built on it are parsed by Gson.
 */
public class BaseItemLoader implements Loadable {
    private final transient QueryParams queryParams = new QueryParams(this);
    private transient CursorCallback loadCallback;

    /**
     * Must be called before loadFromDB. Until then uri is null and a load returns 0.
     */
    public void setQueryParams(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs,
                               String sortOrder) {
        queryParams.uri = uri;
        queryParams.projection = projection;
        queryParams.selection = selection;
        queryParams.selectionArgs = selectionArgs;
        queryParams.sortOrder = sortOrder;
    }

    public void setLoadCallback(CursorCallback callback) {
        this.loadCallback = callback;
    }

    /**
     * Returns the number of rows read, 0 when there is no query or no result.
     */
    @Override
    public int loadFromDB(Context context) {
        if (queryParams.uri == null) {
            return 0;
        }
        Cursor cursor = context.getContentResolver().query(queryParams.uri, queryParams.projection,
                queryParams.selection, queryParams.selectionArgs, queryParams.sortOrder);
        if (cursor == null) {
            return 0;
        }
        try {
            // The count is taken before the callback, which may move the cursor.
            int count = cursor.getCount();
            if (loadCallback != null) {
                // The callback must not keep the cursor, since it is closed right after.
                loadCallback.onCursorLoaded(cursor);
            }
            // The row count is returned even when no callback is set.
            return count;
        } finally {
            cursor.close();
        }
    }
}
