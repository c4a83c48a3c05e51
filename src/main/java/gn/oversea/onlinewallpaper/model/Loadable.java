/*
 * Contract for objects that fill themselves from the database and return an int.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;

public interface Loadable {
    int loadFromDB(Context context);
}
