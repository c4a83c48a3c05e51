/*
 * Click handler for the clear-cache confirmation: it closes the dialog, shows a progress
 * indicator, then runs CacheCleanTask on the IO thread pool.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.view.View;

import gn.oversea.onlinewallpaper.util.ThreadPools;

class CacheClearClickListener implements View.OnClickListener {

final MoreFrameLayer layer;

final Context context;

CacheClearClickListener(MoreFrameLayer moreFrameLayer, Context context) {

  this.layer = moreFrameLayer;
  this.context = context;
}

@Override
public void onClick(View view) {

  if (this.layer.cleanCacheDialog != null) {
    this.layer.cleanCacheDialog.dismiss();
    // Nulling the field keeps later dismiss calls from acting on the same dialog again.
    this.layer.cleanCacheDialog = null;
  }
  this.layer.showCleanCacheProgress(this.context);
  ThreadPools.getIoPool().execute(new CacheCleanTask(this));
}
}
