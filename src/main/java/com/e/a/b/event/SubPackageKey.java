/*
 * Holds the four strings that select a PayloadBatch. fromRecord takes group from the network type,
 * subGroup from the app version, key from the wifi hotspot MAC and tag from the base station info.
 * PayloadBatch joins them with "/" as the batch name and writes their bytes into its header.
 */
package com.e.a.b.event;

/**
 * Key under which records are grouped into one sub package.
 */
public class SubPackageKey {
    /**
     * group and subGroup start null, unlike key and tag; PayloadBatch calls getBytes on them, so
     * they must be set before use.
     */
    private String group;
    private String subGroup;
    private String key = "";
    private String tag = "";

    public SubPackageKey() {}

    public static SubPackageKey fromRecord(ReportRecord record) {
        SubPackageKey packageKey = new SubPackageKey();
        packageKey.setGroup(record.getNetworkType());
        packageKey.setSubGroup(record.getAppVersion());
        packageKey.setKey(record.getWifiHotSpotMac());
        packageKey.setTag(record.getBaseStationInfo());
        return packageKey;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSubGroup() {
        return subGroup;
    }

    public void setSubGroup(String subGroup) {
        this.subGroup = subGroup;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
