/*
 * Click handler that holds an InputTextLayer; its onClick performs no action.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class InputTextClickListener implements View.OnClickListener {
    final InputTextLayer layer;
    
    InputTextClickListener(InputTextLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onClick(View view) {
    }
}
