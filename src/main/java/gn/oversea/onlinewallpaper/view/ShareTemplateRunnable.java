/*
 * Task that saves the current wallpaper image as sharelocalimg.png in
 * SharePageView.LOCAL_IMAGE_DIR, then calls sendMessage(1) on the controller. ShareHandler maps
 * what 1 to loading the templates and showing the share page.
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.util.Logger;

class ShareTemplateRunnable implements Runnable {

    final ShareController share;

    ShareTemplateRunnable(ShareController share) {
        this.share = share;
    }

    @Override
    public void run() {
        Logger.d("ShareWallpaperUtils", "showShareTemplate starttime = " + System.currentTimeMillis());
        String localShareFilePath = SharePageView.LOCAL_IMAGE_DIR;
        share.detailActivity.saveWallpaperImage(localShareFilePath, "sharelocalimg.png");
        share.sendMessage(1);
        Logger.d("ShareWallpaperUtils", "showShareTemplate endtime = " + System.currentTimeMillis());
    }
}
