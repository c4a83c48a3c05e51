package gn.oversea.onlinewallpaper.activity;

import android.support.v4.view.ViewPager;

/**
 * Pager listener; only the page-selected callback is used, and it forwards the new position.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LogoActivity activity;

    PageChangeListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageChanged(position);
    }
}
