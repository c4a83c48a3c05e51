/*
 * Adds nothing to XListView. The list_detail and banner_album_list_activity layouts use it under
 * list_detail_layer.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.source.refreshlistview.XListView;

/**
 * Adds no behaviour; only the class name matters, because those layouts name it.
 */
public class ListDetailLayer extends XListView {
    public ListDetailLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
