/*
 * A long press on any font item puts the font adapter into edit mode and redraws it, but only when
 * the adapter reports a user font.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;
import android.widget.AdapterView;

class InputSelectLongClickListener implements AdapterView.OnItemLongClickListener {
    final InputSelectTabLayer layer;
    
    InputSelectLongClickListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.layer.fontAdapter.hasUserFont()) {
            this.layer.fontAdapter.setEditMode(true);
            this.layer.fontAdapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
