/*
 * Notified by ResourceUpgradeHelper just before it builds its upgrade dialog.
 */
package gn.oversea.onlinewallpaper.activity.data;

public interface UpgradeStateListener {
   void onUpgradeShown();
}
