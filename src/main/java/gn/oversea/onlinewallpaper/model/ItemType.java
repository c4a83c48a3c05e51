/*
 * Mutable holder for a single long type value.
 */
package gn.oversea.onlinewallpaper.model;

public class ItemType {
    private long mType;

    public long getType() {
        return mType;
    }

    public void setType(long type) {
        mType = type;
    }
}
