/*
 * Runs when the dialog it is attached to is dismissed. It logs the event and clears the selected
 * state of categoryOrientView, and it reads nothing from the dialog itself.
 */
package gn.oversea.onlinewallpaper.activity;

import android.content.DialogInterface;

import gn.oversea.onlinewallpaper.util.Logger;

class FilterDismissListener implements DialogInterface.OnDismissListener {
    final CategoryDetailActivity activity;

    FilterDismissListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.debug("CategoryDetailActivity", "onDismiss");
        activity.categoryOrientView.setSelected(false);
    }
}
