/*
 * Holder for a content query's URI, projection, selection, arguments and sort order, tied to a
 * BaseItemLoader.
 */
package gn.oversea.onlinewallpaper.model;

import android.net.Uri;

public class QueryParams {
    Uri uri;
    String[] projection;
    String selection;
    String[] selectionArgs;
    String sortOrder;
    final BaseItemLoader owner;

    public QueryParams(BaseItemLoader owner) {
        this.owner = owner;
    }

}
