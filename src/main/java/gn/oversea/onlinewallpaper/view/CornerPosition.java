/*
 * Four corner positions in clockwise order; fromName looks one up by exact constant name.
 */
package gn.oversea.onlinewallpaper.view;

public enum CornerPosition {
    LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM;

    public static CornerPosition fromName(String name) {
        return Enum.valueOf(CornerPosition.class, name);
    }
}
