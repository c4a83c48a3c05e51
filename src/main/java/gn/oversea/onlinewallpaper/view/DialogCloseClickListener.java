/*
 * Click handler that dismisses the layer's clean-cache dialog, if one is showing, and clears the
 * reference so it is not dismissed twice.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

final MoreFrameLayer layer;

DialogCloseClickListener(MoreFrameLayer moreFrameLayer) {

  this.layer = moreFrameLayer;
}

@Override
public void onClick(View view) {

  if (this.layer.cleanCacheDialog != null) {
    this.layer.cleanCacheDialog.dismiss();
    this.layer.cleanCacheDialog = null;
  }
}
}
