/*
 * List click handler that ignores position and id and instead passes the clicked row view's tag to
 * the layer's gotoCategory.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryLayer layer;

    CategoryItemClickListener(CategoryLayer layer) {
        this.layer = layer;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tag is passed on unchecked, so a row without a tag sends null.
        Object item = view.getTag();
        layer.gotoCategory(item);
    }

}
