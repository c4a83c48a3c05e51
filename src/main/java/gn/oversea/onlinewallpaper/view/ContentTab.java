/*
 * Three content tabs; fromName looks one up by exact, case-sensitive constant name.
 */
package gn.oversea.onlinewallpaper.view;

public enum ContentTab {
    Essays, Fonts, Styles;

    public static ContentTab fromName(String name) {
        return Enum.valueOf(ContentTab.class, name);
    }
}
