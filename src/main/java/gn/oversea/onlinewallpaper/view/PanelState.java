package gn.oversea.onlinewallpaper.view;

/**
 * Open and closed panel states; fromName looks one up by exact constant name.
 */
public enum PanelState {
    OPEN, CLOSE;

    public static PanelState fromName(String name) {
        return Enum.valueOf(PanelState.class, name);
    }
}
