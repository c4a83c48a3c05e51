/*
 * Click listener that only releases the given ResourceUpgradeHelper and does nothing else.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final ResourceUpgradeHelper helper;

    DismissClickListener2(ResourceUpgradeHelper resourceupgradehelper) {
        helper = resourceupgradehelper;
    }

    @Override
    public void onClick(View view) {
        helper.release();
    }
}
