/*
 * Dismisses the detail guide on click. It saves the is_show_detail_guide_main_403 preference as
 * true before hiding guideView, then asks the editor layer to refresh its editors.
 */
package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;

class GuideDismissListener implements View.OnClickListener {
    final EmotionDetailActivity activity;

    GuideDismissListener(EmotionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharePrefUtil.saveValue(activity.getApplicationContext(), "is_show_detail_guide_main_403", true);
        activity.guideView.setVisibility(View.GONE);
        activity.editorLayer.refreshEditors();
    }
}
