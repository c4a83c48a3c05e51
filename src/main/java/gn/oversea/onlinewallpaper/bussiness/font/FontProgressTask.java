package gn.oversea.onlinewallpaper.bussiness.font;

import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;

/**
 * Saves the bean's current progress to the database off the callback thread.
 */
class FontProgressTask implements Runnable {

    final FontDownloadListener owner;
    final TelneTiaItemBean bean;

    FontProgressTask(FontDownloadListener owner, TelneTiaItemBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        bean.saveDataToDB(FontDownloadListener.appContext);
    }
}
