/*
 * Reads the upgrade table into UpgradeInfo items: loadFromDB sets an unfiltered, unsorted query
 * with its callback before the inherited load, and readUpgrades converts every cursor row, logging
 * each. launchUpgrade is separate and only passes the table's contentUriNoNotify to
 * WallpaperUtil.deleteMedia.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bussiness.table.UpgradeTable;
import gn.oversea.onlinewallpaper.model.item.UpgradeInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class UpgradeListModel extends ItemDataSet {
    private static final String TAG = "UpgradeSet";

    /**
     * Integer-coded columns become booleans by exact comparison: patch and touched are true only
     * when the value is 1, so 2 or 0 both give false.
     */
    void readUpgrades(Cursor cursor) {
        int requestVersionIndex = cursor.getColumnIndex("requestVersion");
        int productNameIndex = cursor.getColumnIndex("productName");
        int versionIndex = cursor.getColumnIndex("version");
        int displayVersionIndex = cursor.getColumnIndex("displayVersion");
        int releaseNoteIndex = cursor.getColumnIndex("releaseNote");
        int upgradeModeIndex = cursor.getColumnIndex("upgrademode");
        int modelNameIndex = cursor.getColumnIndex("modelName");
        int fileNameIndex = cursor.getColumnIndex("fileName");
        int md5Index = cursor.getColumnIndex("md5");
        int pathIndex = cursor.getColumnIndex("path");
        int sizeIndex = cursor.getColumnIndex("size");
        int patchIndex = cursor.getColumnIndex("patch");
        int touchedIndex = cursor.getColumnIndex("touched");
        int versionCodeIndex = cursor.getColumnIndex("version_code");
        int isForcedIndex = cursor.getColumnIndex("is_forced");
        while (cursor.moveToNext()) {
            UpgradeInfo info = new UpgradeInfo();
            info.requestVersion = cursor.getString(requestVersionIndex);
            info.productName = cursor.getString(productNameIndex);
            info.version = cursor.getString(versionIndex);
            info.displayVersion = cursor.getString(displayVersionIndex);
            info.releaseNote = cursor.getString(releaseNoteIndex);
            info.upgrademode = cursor.getInt(upgradeModeIndex);
            info.modelName = cursor.getString(modelNameIndex);
            info.fileName = cursor.getString(fileNameIndex);
            info.md5 = cursor.getString(md5Index);
            info.path = cursor.getString(pathIndex);
            info.size = cursor.getInt(sizeIndex);
            info.patch = cursor.getInt(patchIndex) == 1;
            info.isTouched = cursor.getInt(touchedIndex) == 1;
            info.versionCode = cursor.getString(versionCodeIndex);
            // Compares text, not a number: "1" gives true, while "01", " 1" or a null value give
            // false, since equalsIgnoreCase returns false for null.
            info.isForced = "1".equalsIgnoreCase(cursor.getString(isForcedIndex));
            // Logs every row, so a table with many entries produces one debug line per upgrade
            // entry.
            Logger.d(TAG, "UpgradeSet info = " + info.toString());
            addItem(info);
        }
    }

    public void launchUpgrade(Context context) {
        // Uses contentUriNoNotify, while the query in loadFromDB goes through contentUri.
        WallpaperUtil.deleteMedia(context, UpgradeTable.getInstance().contentUriNoNotify);
    }

    @Override
    public int loadFromDB(Context context) {
        // No selection or sort order, so every row is read in whatever order the provider returns.
        setQueryParams(UpgradeTable.getInstance().contentUri, null, null, null, null);
        setLoadCallback(new UpgradeCursorCallback(this));
        return super.loadFromDB(context);
    }
}
