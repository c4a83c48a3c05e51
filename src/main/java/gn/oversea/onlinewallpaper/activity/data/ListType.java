/*
 * Four list kinds; fromName needs the exact constant name, such as "INFO".
 */
package gn.oversea.onlinewallpaper.activity.data;

public enum ListType {
    EMOTION, INFO, MITO,
    CATEGORY;

    public static ListType fromName(String name) {
        return Enum.valueOf(ListType.class, name);
    }
}
