/*
 * A PullScaleListView for the category list that adds only the attribute-set constructor used when
 * inflating it from a layout.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.source.scalelistview.PullScaleListView;

public class CategoryListView extends PullScaleListView {


    public CategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
