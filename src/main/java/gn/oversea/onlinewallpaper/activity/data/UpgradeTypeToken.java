package gn.oversea.onlinewallpaper.activity.data;

import gn.oversea.onlinewallpaper.bean.TotalUpgradeBean;

// Type token used to parse the upgrade response
class UpgradeTypeToken extends com.google.gson.reflect.TypeToken<TotalUpgradeBean> {
    final UpgradeDataProcess process;

    UpgradeTypeToken(UpgradeDataProcess upgradedataprocess) {
        process = upgradedataprocess;
    }
}
