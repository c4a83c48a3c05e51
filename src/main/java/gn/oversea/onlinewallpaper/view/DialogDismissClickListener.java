/*
 * Click handler that dismisses any open clean-cache dialog on the layer and sets that field to
 * null.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

final MoreFrameLayer layer;

DialogDismissClickListener(MoreFrameLayer moreFrameLayer) {

  layer = moreFrameLayer;
}

@Override
public void onClick(View view) {
  if (layer.cleanCacheDialog != null) {
    layer.cleanCacheDialog.dismiss();
    layer.cleanCacheDialog = null;
  }
}
}
