/*
 * For any key code, takes the font adapter out of edit mode, redraws it and returns false, so the
 * key counts as not handled.
 */
package gn.oversea.onlinewallpaper.view;

class SelectionClearListener implements KeyCodeHandler {
    final InputSelectTabLayer layer;
    
    SelectionClearListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }
    
    @Override
    public boolean handleKeyCode(int keyCode) {
        this.layer.fontAdapter.setEditMode(false);
        this.layer.fontAdapter.notifyDataSetChanged();
        return false;
    }
}
