/*
 * Gson TypeToken subclass that captures TotalServerControlAppBean as the type to deserialize into,
 * and keeps its NetDataModelProcess owner.
 */
package gn.oversea.onlinewallpaper.activity.data;

import com.google.gson.reflect.TypeToken;

import gn.oversea.onlinewallpaper.bean.TotalServerControlAppBean;

class ServerControlAppCallback extends TypeToken<TotalServerControlAppBean> {
    final NetDataModelProcess owner;

    ServerControlAppCallback(NetDataModelProcess netDataModelProcess) {
        this.owner = netDataModelProcess;
    }
}
