/*
 * Accept handler for the share agreement dialog: it saves the preference need_show_share_agrement
 * as false, closes and forgets the dialog, shows the image share tools and starts sharing.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;

class ShareAgreementClickListener implements View.OnClickListener {

    final ShareController share;

    ShareAgreementClickListener(ShareController shareController) {
        this.share = shareController;
    }

    @Override
    public void onClick(View view) {
        SharePrefUtil.saveValue(share.detailActivity, "need_show_share_agrement", Boolean.valueOf(false));
        if (share.agreementDialog != null) {
            share.agreementDialog.dismiss();
            share.agreementDialog = null;
        }
        share.shareToolsUI.showImageTools(share.self);
        share.startShare();
    }
}
