/*
 * Click listener for More screen items that passes the clicked view's id to the layer only while
 * MoreActivity is the top activity; clicks at any other time are dropped.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.MoreActivity;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

class MoreItemClickListener implements View.OnClickListener {

final MoreFrameLayer layer;

MoreItemClickListener(MoreFrameLayer moreFrameLayer) {

  this.layer = moreFrameLayer;
}

@Override
public void onClick(View view) {

  if (WallpaperUtil.isActivityTop(layer.getContext(), MoreActivity.class.getSimpleName())) {

    layer.handleItemClick(view.getId());
  }
}
}
