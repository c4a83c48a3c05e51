package gn.oversea.onlinewallpaper.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabWidget;

/**
 * Inflates the app's layouts without a parent, and styles the home tab strip.
 */
public class ViewFactory {

    public static View inflate(Context context, int layoutId) {
        // With no parent, the root's layout_* attributes are dropped.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * The strip shows only when there is more than one tab to choose from.
     */
    public static void setTabWidgetStyle(TabWidget tabWidget, boolean multi) {
        // No underline is drawn beneath the tabs.
        tabWidget.setStripEnabled(false);
        tabWidget.setVisibility(multi ? View.VISIBLE : View.GONE);
    }
}
