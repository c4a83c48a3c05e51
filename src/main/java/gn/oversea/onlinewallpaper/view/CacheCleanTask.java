/*
 * Background job that clears the app cache, recreates the storage directories and then posts an
 * empty message 0 to the layer's handler, logging start and end times when the layer's flag is on.
 */
package gn.oversea.onlinewallpaper.view;

import java.util.Date;

import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.util.CacheUtils;
import gn.oversea.onlinewallpaper.util.Logger;

class CacheCleanTask implements Runnable {

final CacheClearClickListener owner;

CacheCleanTask(CacheClearClickListener listener)
{
  this.owner = listener;
}

@Override
public void run()
{
  Date startDate = new Date();
  if (this.owner.layer.enabled)
    Logger.d("MoreFrameLayer", "clean cache starttime = " + startDate.toLocaleString());
  CacheUtils.clearCache(this.owner.layer.getContext());
  DeviceStorageManager.getInstance().createAllDirectories();
  Date endDate = new Date();
  if (this.owner.layer.enabled)
    Logger.d("MoreFrameLayer", "clean cache endtime = " + endDate.toLocaleString());
  // Sending a message lets the layer's handler do its follow-up on the handler's own thread
  // instead of this pool thread.
  this.owner.layer.messageHandler.sendEmptyMessage(0);
}
}
