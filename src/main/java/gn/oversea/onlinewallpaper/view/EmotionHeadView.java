/*
 * Shows a horizontal pager of wallpaper thumbnails with a row of indicator dots, and opens the
 * emotion detail screen for the item the pager reports. setItems fills the PicturePage with one
 * CustomItem per wallpaper, tagging each with its item, and rebuilds the EmotionIndicator with one
 * dot per item. The pager calls back into this view: an item click moves the enabled dot, and a
 * swap reads the swapped view's tag, logs a home and a detail statistics record, and starts
 * EmotionDetailActivity. onFinishInflate must run before setItems, because it looks up and wires
 * the pager.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.EmotionDetailActivity;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo.Info;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.ui.home.WallpaperActivity;

import java.util.List;

/**
 * Header view for Emotion Channel
 *
 */
public class EmotionHeadView extends FrameLayout implements ItemScrollListener, ViewSwapCallback, ViewIndexCallback{
    /**
     * Number of items given to the last setItems call; refreshIndicator builds that many dots.
     */
    private int pageCount = 0;
    private EmotionIndicator indicator;
    private PicturePage picturePager = null;

    public EmotionHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Registers this view as the pager's index, scroll and swap callbacks and hands the pager the
     * indicator, so the pager can drive both.
     */
    private void initViews() {
        indicator = (EmotionIndicator) findViewById(R.id.indicator);
        picturePager = ((PicturePage) findViewById(R.id.picture_scroller));
        picturePager.setIndexCallback(this);
        picturePager.setScrollListener(this);
        picturePager.setState(DragMode.NORMAL, 0);
        picturePager.setListener(this);
        picturePager.setIndicator(indicator);
    }

    /**
     * Disables every dot, then enables only pageIndex; pageIndex must lie within the dot count
     * whenever there are dots.
     */
    private void updateIndicator(int pageIndex) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setEnabled(false);
        }

        if (indicator.getChildCount() > 0) {
            indicator.getChildAt(pageIndex).setEnabled(true);
        }
    }

    private void reportHomeStatistics(int type, String pos)
    {
        InnerStatisticsInfo statisticsInfo = new InnerStatisticsInfo();
        InnerStatisticsInfo.Home homeInfo = statisticsInfo.new Home();
        homeInfo.type = (type);
        homeInfo.action = 1;
        homeInfo.clickPos = (pos);
        reportStatistics(homeInfo);
    }


    /**
     * Rebuilds the dots from scratch, one per page, and activates the first; with zero pages the
     * row stays empty.
     */
    private void initIndicator(Context cx, EmotionIndicator v, int pages) {
        v.removeAllViews();
        for (int i = 0; i < pages; i++) {
            v.addIndicatorItem();
        }
        if (v.getChildCount() > 0) {
            v.setActivePage(0);
        }
    }

    /**
     * Inflated without a parent, so its size comes from the two dimension resources here. The tag
     * is what onViewSwapped later reads back.
     */
    private void addItemView(final ViewGroup payerView, final ItemInfo item, final int pos) {

        final View v = LayoutInflater.from(getContext()).inflate(
                R.layout.custom_item, null);
        ((CustomItem) v).loadThumbnail(((WallpaperInfo) item));
        v.setTag(item);
        int width = getResources().getDimensionPixelSize(
                R.dimen.emotion_header_container_w);
        int height = getResources().getDimensionPixelSize(
                R.dimen.emotion_header_container_h);

        payerView.addView(v, new FrameLayout.LayoutParams(width, height));
    }

    /**
     * The context must be a WallpaperActivity, since it is cast unchecked.
     */
    private void reportStatistics(Info info) {
        ((WallpaperActivity)getContext()).sendStatistics(info);
    }

    private void refreshIndicator() {
        initIndicator(getContext(), indicator, pageCount);
    }

    /**
     * Builds the same Detail record as the vertical list but with path "emotion-hor"; the position
     * arrives already 1-based.
     */
    private void reportDetailStatistics(int position, ItemInfo wpInfo) {
        WallpaperInfo wallpaperInfo = ((WallpaperInfo) wpInfo);
        StatisticsProxy.getInstance().getmBIStatisticsInfo().appendModularSubId(wallpaperInfo.parentName);
        InnerStatisticsInfo statisticsInfo = new InnerStatisticsInfo();
        InnerStatisticsInfo.Detail detailInfo = statisticsInfo.new Detail();
        detailInfo.type = 1;
        detailInfo.action = 1;
        detailInfo.clickPos = (position + "");
        detailInfo.path = ("emotion-hor");
        detailInfo.wallpaper_id = (wallpaperInfo.wp_id + "");
        reportStatistics(detailInfo);
    }

    protected void onItemClick(int pos, ItemInfo info) {
        reportDetailStatistics(pos, info);
    }

    /**
     * Pager callback, distinct from the overload above; it only moves the enabled dot to pos.
     */
    @Override
    public void onItemClick(View v, int pos) {
        updateIndicator(pos);
    }

    @Override
    public void onItemScrolled(View v, int pos, float delta) {
        //no need to do
    }

    /**
     * v is one of the CustomItem views added by addItemView, so its tag is the WallpaperInfo to
     * open; anim is the view the opening animation starts from.
     */
    @Override
    public void onViewSwapped(View v, int pos, View anim) {
        gotoEmotionDetail((ItemInfo) v.getTag(), pos, anim);
    }


    /**
     * pos from the pager is 0-based and is sent 1-based, so pos 0 gives source_pos "1". info must
     * be a WallpaperInfo and the context a BaseActivity, both cast unchecked. Unlike
     * ElementContent, there is no StatusHelper check, and the target is always
     * EmotionDetailActivity.
     */
    protected void gotoEmotionDetail(ItemInfo info, int pos, View anim) {

        Context context = getContext();
        Intent intent = new Intent();
        reportHomeStatistics(1, "emotion-today");
        this.onItemClick(pos + 1, info);
        intent.putExtra("source", ((WallpaperInfo) info).attr_type);
        intent.putExtra("source_path", "emotion-hor");
        intent.putExtra("source_pos", (pos + 1) + "");
        if (info instanceof Parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_iteminfo",
                    (Parcelable) info);
            intent.putExtra("bundle", bundle);
        }
        intent.setClass(context, EmotionDetailActivity.class);
        ((BaseActivity)context).openWithAnimation(intent, anim);

    }

    /**
     * Clears and resets the pager first, so each call replaces the previous items instead of
     * adding to them.
     */
    public void setItems(List<WallpaperInfo> items) {
        picturePager.removeAllViews();
        picturePager.reset();
        for (int i = 0; i < items.size(); i++) {
            addItemView(picturePager, items.get(i), i);
        }
        pageCount = items.size();
        refreshIndicator();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }


}
