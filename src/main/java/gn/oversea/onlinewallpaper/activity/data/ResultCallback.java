/*
 * Receives results either as a list of ItemInfo or as a string, each with a status.
 */
package gn.oversea.onlinewallpaper.activity.data;

import gn.oversea.onlinewallpaper.model.item.ItemInfo;

import java.util.ArrayList;

public interface ResultCallback {

    void onListResult(int status, ArrayList<ItemInfo> response);

    void onStringResult(int status, String response);
}
