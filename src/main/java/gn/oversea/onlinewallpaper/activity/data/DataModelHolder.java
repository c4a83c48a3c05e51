/*
 * Lazily created, process-wide holder of the main wallpaper set, the like list and the upgrade
 * list, all built in the private constructor. Its public methods synchronize on the instance, so a
 * load, clear or getter call cannot interleave with another. The getters return the held objects
 * themselves, so callers use them outside that lock.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;

import gn.oversea.onlinewallpaper.model.LikeListModel;
import gn.oversea.onlinewallpaper.model.LocalWallpaperSet;
import gn.oversea.onlinewallpaper.model.UpgradeListModel;

public class DataModelHolder {
  private static volatile DataModelHolder instance;
  private UpgradeListModel historyModel;
  private LikeListModel listModel;
  private Object lock = new Object();
  private LocalWallpaperSet mainModel;

  public static synchronized DataModelHolder getInstance() {
    DataModelHolder dataModelHolder;
    synchronized (DataModelHolder.class) {
      if (instance == null) {
        instance = new DataModelHolder();
      }
      dataModelHolder = instance;
    }
    return dataModelHolder;
  }

  private DataModelHolder() {
    mainModel = new LocalWallpaperSet();
    listModel = new LikeListModel();
    historyModel = new UpgradeListModel();
  }

  private void loadMainModel(Context context) {
    mainModel.loadFromDB(context);
  }

  private void clearListModel() {
    listModel.clearSets();
  }

  private void loadListModel(Context context) {
    listModel.loadFromDB(context);
  }

  private void clearHistory() {
    historyModel.cleanAll();
  }

  private void loadHistory(Context context) {
    historyModel.loadFromDB(context);
  }

  /**
   * Loads only the main model from the database; the like list and the history are loaded through
   * their own reload methods.
   */
  public synchronized void loadAll(Context context) {
    loadMainModel(context);
  }

  public synchronized void clearMainModel() {
    mainModel.clearSets();
  }

  /**
   * Clears the sets first, then reads them back from the database, both under the instance lock.
   */
  public synchronized void reloadListModel(Context context) {
    clearListModel();
    loadListModel(context);
  }

  public synchronized LocalWallpaperSet getMainModel() {
    return mainModel;
  }

  public synchronized void reloadHistoryModel(Context context) {
    clearHistory();
    loadHistory(context);
  }

  public synchronized LikeListModel getListModel() {
    return listModel;
  }

  public synchronized void saveHistory(Context context) {
    // Runs while holding both the instance monitor and the private lock object.
    synchronized (this.lock) {
      this.historyModel.launchUpgrade(context);
    }
  }

  public synchronized UpgradeListModel getHistoryModel() {
    return historyModel;
  }
}
