/*
 * Click listener that dismisses the UpgradeUtil dialog if one is set.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UpgradeUtil host;

    DismissClickListener(UpgradeUtil upgradeUtil) {
        this.host = upgradeUtil;
    }

    @Override
    public void onClick(View view) {
        if (host.dialog != null) {
            host.dialog.dismiss();
            // Clearing the reference turns later clicks into no-ops.
            host.dialog = null;
        }
    }
}
