/*
 * Callback interface told the index of whatever was just selected.
 */
package gn.oversea.onlinewallpaper.view;

public interface IndexSelectListener {
    void onIndexSelected(int i);
}
