/*
 * Handler that, for any message whatever its what value, refreshes the cache size label from
 * CacheUtils and dismisses the layer's progress dialog.
 */
package gn.oversea.onlinewallpaper.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.CacheUtils;

class CacheSizeHandler extends Handler {

final MoreFrameLayer layer;

CacheSizeHandler(MoreFrameLayer moreFrameLayer) {

  layer = moreFrameLayer;
}

@Override
public void handleMessage(Message msg) {

  super.handleMessage(msg);
  ((TextView) this.layer.findViewById(R.id.cache_size))
      .setText(CacheUtils.getTotalCacheSize(this.layer.getContext()));
  this.layer.dismissProgressDialog();
}
}
