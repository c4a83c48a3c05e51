/*
 * Hosts a BannerViewPager of banners and a row of dot indicators. setData copies a non-empty
 * ItemDataSet into adSet, hands its list to the pager and rebuilds one dot per banner, with the
 * first dot active. updateIndicator moves the active dot, and a page-change listener is registered
 * on the pager in initViews. Auto-scroll follows visibility: it starts whenever the view is set
 * VISIBLE and stops otherwise.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.Logger;

public class BannerView extends FrameLayout {
    private static final String TAG = BannerView.class.getSimpleName();
    private LinearLayout indicator;
    private BannerViewPager viewPager;

   /**
    * Both counts are set to the banner count on each accepted setData; indicatorCount sizes the
    * dot row.
    */
   private int bannerCount = 0;
   int indicatorCount = 0;
   private int indicatorSize = 0;
   private int indicatorMargin = 0;
   private LayoutInflater inflater;
   private ItemDataSet adSet = new ItemDataSet();

   /**
    * Created with this view at field init and registered on the pager in initViews.
    */
   private IndexSelectListener pageListener = new BannerPageChangeListener(this);

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

   /**
    * Each dot holds a normal and an active view, stacked and cross-faded by alpha. All dots are
    * reset to normal, then the dot at index becomes active. index must be below the dot count, for
    * example 0 to 2 for three banners.
    */
   void updateIndicator(int index) {
       for (int i = 0; i < indicator.getChildCount(); i ++) {
           indicator.getChildAt(i).findViewById(R.id.view_normal).setAlpha(1.0f);
           indicator.getChildAt(i).findViewById(R.id.view_activite).setAlpha(0.0f);
       }

       if (indicator.getChildCount() > 0) {
           indicator.getChildAt(index).findViewById(R.id.view_normal).setAlpha(0.0f);
           indicator.getChildAt(index).findViewById(R.id.view_activite).setAlpha(1.0f);
       }
   }

    private void updateBanners(Context context, int count) {
        viewPager.setData(adSet.getDataSet());
    }

    /**
     * Old dots are removed first, so repeated setData calls do not stack rows. Inflating with a
     * null parent drops the layout's own params, so square params of indicatorSize with
     * indicatorMargin on both sides are set, giving 2*indicatorMargin between neighbouring dots.
     */
    private void createIndicators(Context context, ViewGroup indicator, int count) {
        indicator.removeAllViews();
        for (int i = 0; i < count; i ++) {
            View indicatorView = inflater.inflate(R.layout.item_scroll_indicator, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            layoutParams.leftMargin = indicatorMargin;
            layoutParams.rightMargin = indicatorMargin;
            indicatorView.setLayoutParams(layoutParams);
            indicatorView.setEnabled(false);
            indicator.addView(indicatorView);
        }
        if (indicator.getChildCount() > 0) {
            indicator.getChildAt(0).findViewById(R.id.view_normal).setAlpha(0.0f);
            indicator.getChildAt(0).findViewById(R.id.view_activite).setAlpha(1.0f);
        }
    }

    /**
     * adSet is emptied and refilled from the given set, so it holds only the latest banners.
     */
    private void replaceBannerSet(ItemDataSet set) {
        adSet.cleanAll();
        for (ItemInfo data : set.getDataSet()) {
            adSet.addItem(data);
        }
        int size = adSet.getDataSet().size();
        Logger.d(TAG, "initBannerSet size: " + size + ", mBannerSet: " + adSet);
        indicatorCount = size;
        bannerCount = size;
    }

   private void initViews() {
        // Runs from onFinishInflate, so the indicator row and the pager must already be inflated
        // children; every other method relies on these fields.
        indicatorSize = getContext().getResources().getDimensionPixelSize(R.dimen.ad_indicator_size);
        indicatorMargin = getContext().getResources().getDimensionPixelSize(R.dimen.ad_indicator_margin);
       indicator = (LinearLayout) findViewById(R.id.indicator);
       viewPager = (BannerViewPager) findViewById(R.id.view_pager);
       viewPager.setPageChangeCallback(pageListener);
   }

    /**
     * The pager gets its data first, then the dots are rebuilt, both from the counts
     * replaceBannerSet just stored.
     */
    private void refreshBanners() {
        Context context = getContext();
        updateBanners(context, bannerCount);
        createIndicators(context, indicator, indicatorCount);
    }

    public void startAutoScroll() {
        viewPager.startAutoScroll();
    }

    public void setData(Object data) {
        // Data that is not an ItemDataSet, or whose list is null or empty, is ignored, and the
        // current banners and dots stay.
        if (!(data instanceof ItemDataSet)) {
            return;
        }
        ItemDataSet set = (ItemDataSet)data;
        if (set.getDataSet() == null || set.getDataSet().size() == 0) {
            return;
        }
        replaceBannerSet(set);
        refreshBanners();
    }

    public void stopAutoScroll() {
        viewPager.stopAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.d(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE and GONE both stop auto-scroll. The scroll switch happens before the
        // visibility itself changes.
        boolean visible = visibility == View.VISIBLE;
        if (visible) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
        super.setVisibility(visibility);
    }
}
