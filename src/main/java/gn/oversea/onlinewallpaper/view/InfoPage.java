/*
 * Adds nothing to XListView. The info layout uses this class under the info_page id.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.source.refreshlistview.XListView;

/**
 * Adds no behaviour; only the class name matters, because the layout names it.
 */
public class InfoPage extends XListView {
    public InfoPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
