/*
 * Handles the guide's entry button. It saves the haved_show_guide flag, starts WallpaperActivity,
 * finishes the host and reports guide click 999. The layer's context must be a
 * WelcomeAnimationActivity, because it is cast to one.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activities.WelcomeAnimationActivity;
import gn.oversea.onlinewallpaper.ui.home.WallpaperActivity;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

class GuideEntryClickListener implements View.OnClickListener {
    final GuideLayer layer;
    
    GuideEntryClickListener(GuideLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onClick(View view) {
        // Taps on any view other than R.id.btn_entry are ignored.
        if (R.id.btn_entry == view.getId()) {
            SharePrefUtil.saveValue(this.layer.getContext(), "haved_show_guide", Boolean.valueOf(true));
            WallpaperUtil.startActivityByClass(this.layer.getContext(), WallpaperActivity.class);
            ((WelcomeAnimationActivity) this.layer.getContext()).finish();
            ((WelcomeAnimationActivity) this.layer.getContext()).onGuideClick(999);
        }
    }
}
