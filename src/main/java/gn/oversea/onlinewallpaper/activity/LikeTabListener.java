package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;

/**
 * Tab listener that selects the favorites page, index 1 of the pager, and labels statistics
 * "favorite".
 */
class LikeTabListener implements View.OnClickListener {
    final LogoActivity activity;

    LikeTabListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.headerIndicator.selectRight();
        activity.viewPager.setCurrentItem(1);
        StatisticsProxy.getInstance().getmBIStatisticsInfo().setModular("favorite");
    }
}
