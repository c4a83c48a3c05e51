/*
 * Handler for upgrade check results on a MoreFrameLayer: it hides the upgrade progress for every
 * message, then for code 1 reports an error and shows a network failure toast, and for code 2
 * handles stored upgrade info or says the version is current.
 */
package gn.oversea.onlinewallpaper.view;

import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.UpgradeHelper;
import gn.oversea.onlinewallpaper.model.item.UpgradeInfo;
import gn.oversea.onlinewallpaper.util.Logger;

class UpgradeCheckHandler extends Handler {

final MoreFrameLayer layer;

UpgradeCheckHandler(MoreFrameLayer moreFrameLayer) {

  layer = moreFrameLayer;
}

@Override
public void handleMessage(Message msg) {

  super.handleMessage(msg);
  // Whether MoreActivity is on top is passed along to each toast, message and result call below.
  boolean isToast = this.layer.isMoreActivityOnTop();
  Logger.d("MoreFrameLayer", "isToast = " + isToast);
  this.layer.hideUpgradeProgress();
  switch (msg.what) {
  // Any other code only hides the progress.
  default:
    break;
  case 1:
    layer.reportUpdate(2, "error");
    this.layer.showToast(isToast, R.string.network_failure);
    break;
  case 2:
    if (UpgradeHelper.hasLocalInfo(this.layer.getContext(), true)) {
      UpgradeInfo info = UpgradeHelper
          .getUpgradeInfo(this.layer.getContext());
      layer.reportUpgrade(info);
      layer.handleUpgradeResult(isToast, info);
    } else {
      this.layer.showMessage(isToast, R.string.lastet_version);
    }
    break;
  }
}
}
