/*
 * Upgrade states, looked up by exact constant name via fromName.
 */
package gn.oversea.onlinewallpaper.view;

public enum UpgradeState {
    UPGRADE,
    DOWNLOADING,
    INSTALL;

    public static UpgradeState fromName(String value) {
        return Enum.valueOf(UpgradeState.class, value);
    }
}
