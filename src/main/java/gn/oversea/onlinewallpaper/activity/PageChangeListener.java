package gn.oversea.onlinewallpaper.activity;

import android.support.v4.view.be;

/**
 * Pager listener; only the page-selected callback b is used, and it forwards the new position.
 */
class PageChangeListener implements be {
    final LogoActivity activity;

    PageChangeListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int position) {
        LogoActivity.access$400(activity, position);
    }
}
