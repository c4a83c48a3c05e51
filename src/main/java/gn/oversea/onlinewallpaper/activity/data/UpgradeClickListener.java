/*
 * On click, opens UpgradeActivity from the helper's activity with the auto_update extra set to
 * true, then releases the helper.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Intent;
import android.view.View;

import gn.oversea.onlinewallpaper.activity.UpgradeActivity;

class UpgradeClickListener implements View.OnClickListener {
    final ResourceUpgradeHelper helper;

    UpgradeClickListener(ResourceUpgradeHelper resourceupgradehelper) {
        helper = resourceupgradehelper;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(helper.activity, UpgradeActivity.class);
        intent.putExtra("auto_update", true);
        helper.activity.startActivity(intent);
        helper.release();
    }
}
