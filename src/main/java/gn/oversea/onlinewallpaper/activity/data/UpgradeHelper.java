/*
 * Reads and updates the stored upgrade record, taking the first entry of DataModelHolder's history
 * model as the current UpgradeInfo. hasLocalInfo accepts that record only when its requestVersion
 * equals the app's version name. setTouched writes the touched flag for that version to the
 * provider's upgrade table. isTouched reloads the history model before reading the flag, while
 * getUpgradeInfo, and hasLocalInfo without reload, read whatever was loaded last.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.ContentValues;
import android.content.Context;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bussiness.table.UpgradeTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;
import gn.oversea.onlinewallpaper.model.item.UpgradeInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class UpgradeHelper {

    private static final String TAG = "UpgradeHelper";

    public static void setTouched(Context context, boolean touched) {
        // There is no reload here, so the check uses the history model as last loaded; nothing is
        // written when the record is missing or belongs to another version.
        if (hasLocalInfo(context, false)) {
            applyTouched(context, touched, getRequestVersion(context));
        }
    }

    private static void applyTouched(Context context, boolean touched, String requestVersion) {
        WallpaperProvider provider = ((WallpaperApp) context.getApplicationContext()).getProvider();
        ContentValues values = new ContentValues();
        values.put("touched", touched);
        // Updates every row whose requestVersion matches, through UpgradeTable's
        // contentUriNoNotify.
        provider.update(UpgradeTable.getInstance().contentUriNoNotify, values, "requestVersion=?"
                , new String[]{requestVersion});
    }

    public static boolean isTouched(Context context) {
        DataModelHolder.getInstance().reloadHistoryModel(context.getApplicationContext());
        // An empty data set yields false rather than an index error.
        return DataModelHolder.getInstance().getHistoryModel().getDataSet().size() != 0 ? ((UpgradeInfo) DataModelHolder.getInstance().getHistoryModel().getDataSet().get(0)).isTouched : false;
    }

    private static boolean isRequestedVersion(Context context, String requestVersion) {
        // Uses equals on the app version name, so a null requestVersion gives false.
        return WallpaperUtil.getVersionName(context).equals(requestVersion);
    }

    public static UpgradeInfo getUpgradeInfo(Context context) {
        return DataModelHolder.getInstance().getHistoryModel().getDataSet().size() != 0 ? (UpgradeInfo) DataModelHolder.getInstance().getHistoryModel().getDataSet().get(0) : null;
    }

    public static boolean hasLocalInfo(Context context, boolean reload) {
        Logger.d(TAG, "hasLocalInfo reload=" + reload);
        if (reload) {
            DataModelHolder.getInstance().reloadHistoryModel(context.getApplicationContext());
        }
        String version = getRequestVersion(context);
        Logger.d(TAG, "hasLocalInfo version=" + version);
        // isRequestedVersion runs here for logging even when version is null, and in that case it
        // yields false.
        Logger.d(TAG, "hasLocalInfo isRequestedVersion(context, version)=" + isRequestedVersion(context, version));
        // Example: with a record requestVersion of "2.1" and an app version name of "2.1" the
        // result is true; with no record, or a record of "2.0", it is false.
        return version != null && isRequestedVersion(context, version);
    }

    private static String getRequestVersion(Context context) {
        UpgradeInfo info = getUpgradeInfo(context);
        return info != null ? info.requestVersion : null;
    }
}
