/*
 * Callback that UpgradeUtil calls just before it shows an upgrade dialog.
 */
package gn.oversea.onlinewallpaper.activity.data;

public interface OnUpgradeDialogListener {
    void onDismiss();
}
