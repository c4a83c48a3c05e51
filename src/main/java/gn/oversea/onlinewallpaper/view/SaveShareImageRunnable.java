/*
 * Task that renders the given view into share.jpg under the device storage source path, then calls
 * the controller's sendMessage(2). ShareHandler maps what 2 to finishShare.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.util.Logger;

class SaveShareImageRunnable implements Runnable {

    final ShareController share;

    final View view;

    SaveShareImageRunnable(ShareController shareController, View view) {
        this.share = shareController;
        this.view = view;
    }

    @Override
    public void run() {
        // The start and end timestamps bracket both the save and the message, so the log shows how
        // long they took.
        Logger.d("ShareWallpaperUtils", "saveShareImage starttime = " + System.currentTimeMillis());
        String localSaveFilePath = DeviceStorageManager.getInstance().getSourcePath();
        share.saveViewAsImage(view, localSaveFilePath, "share.jpg");
        share.sendMessage(2);
        Logger.d("ShareWallpaperUtils", "saveShareImage endtime = " + System.currentTimeMillis());
    }
}
