/*
 * Share menu click handler that ignores taps the controller reports as too fast. An accepted tap
 * stamps the time, deselects all layers and hides the share menu. It then animates the share page
 * out for the mask, or the share sub-panel in for share_sub.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.R;

class ShareMenuClickListener implements View.OnClickListener {
    final ShareController layer;

    ShareMenuClickListener(ShareController controller) {
        this.layer = controller;
    }

    @Override
    public void onClick(View view) {
        if (!this.layer.isClickTooFast()) {
            // lastClickTime is stamped only for accepted taps, before any other work.
            this.layer.lastClickTime = System.currentTimeMillis();
            int id = view.getId();
            // Every accepted tap deselects the editor's text layers and hides the menu, even for ids the
            // switch ignores.
            this.layer.detailActivity.getDetailController().deselectAllLayers();
            this.layer.detailActivity.hideShareMenu();
            switch (id) {
                case R.id.share_mask:
                    this.layer.detailActivity.animateSharePage(false, this.layer.shareMaskView, this.layer.sharePageView);
                    return;
                case R.id.share_sub:
                    this.layer.detailActivity.animateShareSub(true, this.layer.shareMaskView, this.layer.shareSubView);
                    return;
                default:
                    return;
            }
        }
    }
}
