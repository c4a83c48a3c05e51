/*
 * Opens the filter dialog from a click. It first logs the filterType held by
 * CategoryDetailActivity at debug level; String.valueOf keeps a null filter printable as the text
 * null.
 */
package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.util.Logger;

/**
 * Passes the current filter and the clicked view to showFilterDialog.
 */
class FilterClickListener implements View.OnClickListener {
    final CategoryDetailActivity activity;

    FilterClickListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Logger.debug("CategoryDetailActivity", "mCurrFilter: " + String.valueOf(activity.filterType));
        activity.showFilterDialog(activity.filterType, v);
    }
}
