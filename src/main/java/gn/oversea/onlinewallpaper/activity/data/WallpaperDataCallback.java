package gn.oversea.onlinewallpaper.activity.data;

import com.google.gson.reflect.TypeToken;

import gn.oversea.onlinewallpaper.bean.WallpaperDataBean;

/**
 * Gson TypeToken subclass that captures WallpaperDataBean as the type to deserialize into, and
 * keeps its NetDataModelProcess owner.
 */
class WallpaperDataCallback extends TypeToken<WallpaperDataBean> {
    final NetDataModelProcess owner;

    WallpaperDataCallback(NetDataModelProcess netDataModelProcess) {
        this.owner = netDataModelProcess;
    }
}
