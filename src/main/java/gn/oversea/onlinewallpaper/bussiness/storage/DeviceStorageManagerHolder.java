/*
 * Holds the single DeviceStorageManager, created when this holder class is first loaded.
 */
package gn.oversea.onlinewallpaper.bussiness.storage;

/**
 * DeviceStorageManager 的单例持有者
 */
class DeviceStorageManagerHolder {
    static DeviceStorageManager INSTANCE = new DeviceStorageManager();

    private DeviceStorageManagerHolder() {
    }
}
