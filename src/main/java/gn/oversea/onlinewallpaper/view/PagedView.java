/*
 * ViewPager that ignores any exception thrown while restoring saved state.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PagedView extends ViewPager {

    public PagedView(Context context) {
        super(context);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A saved state the pager cannot restore is discarded instead of crashing the restore.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            // nothing to do
        }
    }
}
