/*
 * Handles a tap in the font list. A valid position picks that font item. An item with an empty
 * font name only leaves edit mode. Any other item is offered to the adapter and, when accepted,
 * applied as the typeface and reported as edit action 14.
 */
package gn.oversea.onlinewallpaper.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;

class TelneTiaItemClickListener implements AdapterView.OnItemClickListener {
    final InputSelectTabLayer layer;
    
    TelneTiaItemClickListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the font list are ignored and leave the layer untouched.
        if (position >= 0 && position < this.layer.fontAdapter.getFontList().size()) {
            this.layer.fontItem = (TelneTiaItemBean) this.layer.fontAdapter.getFontList().get(position);
            if (TextUtils.isEmpty(this.layer.fontItem.getFont_name())) {
                this.layer.fontAdapter.setEditMode(false);
                this.layer.fontAdapter.notifyDataSetChanged();
                return;
            }
            // The previous selection is read before trySelectFont replaces it.
            TelneTiaItemBean fontItem = this.layer.fontAdapter.getSelectedFont();
            if (this.layer.fontAdapter.trySelectFont(this.layer.fontItem)) {
                this.layer.applyTypeface();
                // State is recorded only when a font was already selected and differs from the new
                // one; picking the same font, or the first font, records nothing, but action 14 is
                // still reported.
                if (fontItem != null && !fontItem.isSameFont(this.layer.fontItem)) {
                    ((BaseDetailActivity) this.layer.getContext()).recordEditState();
                }
                ((BaseDetailActivity) this.layer.getContext()).onEditAction(14);
            }
            // The list is redrawn after every in-range tap on a named font, whether or not it was
            // accepted.
            this.layer.fontAdapter.notifyDataSetChanged();
        }
    }
}
