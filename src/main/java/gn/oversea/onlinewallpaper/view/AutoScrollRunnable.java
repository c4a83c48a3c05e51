/*
 * Drives auto-scrolling for a BaseViewPager. Each run moves to the next page only while
 * auto-scroll is enabled, and always reschedules the pager's own autoScrollTask.
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.bussiness.FeatureSwitch;
import gn.oversea.onlinewallpaper.util.Logger;

class AutoScrollRunnable implements Runnable {

    final BaseViewPager pager;

    AutoScrollRunnable(BaseViewPager baseViewPager) {
        this.pager = baseViewPager;
    }

    @Override
    public void run() {
        if (FeatureSwitch.isEnabled()) {
            Logger.d("BaseViewPager", "mRunnable.run()");
            Logger.d("BaseViewPager", "isScrollEnable = " + pager.isAutoScrollEnabled());
        }
        if (pager.isAutoScrollEnabled()) {
            pager.scrollToNext();
        }
        // This reposts even when auto-scroll is off, so the loop keeps checking every 5000 ms
        // until the handler's callbacks are removed.
        pager.handler.postDelayed(pager.autoScrollTask, 5000);
    }
}
