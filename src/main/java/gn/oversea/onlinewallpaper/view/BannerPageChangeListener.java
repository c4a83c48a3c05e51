/*
 * Maps each selected banner page index onto the indicator range with a modulo.
 */
package gn.oversea.onlinewallpaper.view;

class BannerPageChangeListener implements IndexSelectListener {
    final BannerView bannerView;
    
    BannerPageChangeListener(BannerView bv) {
        this.bannerView = bv;
    }
    
    @Override
    public void onIndexSelected(int index) {
        // For example, with indicatorCount 4, index 9 lights indicator 1.
        this.bannerView.updateIndicator(index % this.bannerView.indicatorCount);
    }
}
