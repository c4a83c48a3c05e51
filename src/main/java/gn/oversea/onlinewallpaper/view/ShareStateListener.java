/*
 * Callbacks for share mode changes, main panel display and sub panel clicks.
 */
package gn.oversea.onlinewallpaper.view;

public interface ShareStateListener {
    void onShareModeChanged(boolean isOpen);

    void onShareMainShown();

    void onShareSubClicked();
}
