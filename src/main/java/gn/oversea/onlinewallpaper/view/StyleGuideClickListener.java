/*
 * A tap moves the input layer's style guide to state 2 and saves true under
 * is_show_style_guide_main_403 in shared preferences.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;

class StyleGuideClickListener implements View.OnClickListener {
    final InputTextLayer layer;
    
    StyleGuideClickListener(InputTextLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onClick(View arg0) {
        this.layer.setGuideState(2);
        SharePrefUtil.saveValue(this.layer.context, "is_show_style_guide_main_403", Boolean.valueOf(true));
    }
}
