package gn.oversea.onlinewallpaper.bussiness.font;

import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;

/**
 * Persists the completed state set by the listener before this task was queued.
 */
class FontCompleteTask implements Runnable {

    final FontDownloadListener owner;
    final TelneTiaItemBean bean;

    FontCompleteTask(FontDownloadListener owner, TelneTiaItemBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        bean.saveDataToDB(FontDownloadListener.appContext);
    }
}
