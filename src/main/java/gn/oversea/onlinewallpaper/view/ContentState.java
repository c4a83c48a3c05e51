/*
 * Three content display states; fromName looks one up by exact, case-sensitive constant name.
 */
package gn.oversea.onlinewallpaper.view;

public enum ContentState {
    GONE, LOADING, NOCONTENT;

    public static ContentState fromName(String name) {
        return Enum.valueOf(ContentState.class, name);
    }
}
