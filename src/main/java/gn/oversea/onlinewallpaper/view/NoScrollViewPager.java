/*
 * Adds no behaviour of its own to PagedView; both constructors only pass their arguments on.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollViewPager extends PagedView {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
