package gn.oversea.onlinewallpaper.bussiness.font;

import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;

/**
 * Persists the reset, failed state of a font bean.
 */
class FontFailedTask implements Runnable {

    final FontDownloadListener owner;
    final TelneTiaItemBean bean;

    FontFailedTask(FontDownloadListener owner, TelneTiaItemBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        bean.saveDataToDB(FontDownloadListener.appContext);
    }
}
