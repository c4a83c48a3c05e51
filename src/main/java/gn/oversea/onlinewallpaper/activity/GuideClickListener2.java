package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;

/**
 * Dismisses the info detail guide and stores a flag so it is not shown again.
 */
class GuideClickListener2 implements View.OnClickListener {
    final InfoDetailActivity activity;

    GuideClickListener2(InfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharePrefUtil.saveValue(activity.getApplicationContext(), "is_show_info_detail_guide_main_405",
                Boolean.valueOf(true));
        activity.guideView.setVisibility(View.GONE);
        activity.editorLayer.refreshEditors();
    }
}
