/*
 * Gson TypeToken subclass that captures TotalEssayDataBean as the type to deserialize into, and
 * keeps its NetDataModelProcess owner.
 */
package gn.oversea.onlinewallpaper.activity.data;

import com.google.gson.reflect.TypeToken;

import gn.oversea.onlinewallpaper.bean.TotalEssayDataBean;

class TotalEssayCallback extends TypeToken<TotalEssayDataBean> {
    final NetDataModelProcess owner;

    TotalEssayCallback(NetDataModelProcess netDataModelProcess) {
        owner = netDataModelProcess;
    }
}
