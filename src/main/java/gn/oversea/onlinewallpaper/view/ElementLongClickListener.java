/*
 * Long-click handler that passes the pressed view to LocalElementContent.onElementLongClicked and
 * returns true, so the long click counts as consumed.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class ElementLongClickListener implements View.OnLongClickListener {

    final LocalElementContent content;

    ElementLongClickListener(LocalElementContent localElementContent) {
        this.content = localElementContent;
    }

    @Override
    public boolean onLongClick(View view) {
        content.onElementLongClicked(view);
        return true;
    }
}
