package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;

/**
 * Tab listener that selects the local page, index 0 of the pager.
 */
class LocalTabListener implements View.OnClickListener {
    final LogoActivity activity;

    LocalTabListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.headerIndicator.selectLeft();
        activity.viewPager.setCurrentItem(0);
        // The local tab uses an empty modular label for statistics.
        StatisticsProxy.getInstance().getmBIStatisticsInfo().setModular("");
    }
}
