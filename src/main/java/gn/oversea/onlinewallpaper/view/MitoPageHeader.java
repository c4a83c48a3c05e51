/*
 * Header above the mito list, holding a banner carousel and a row of two album buttons.
 * bindModular takes a MitoModularBean and shows the banner only when a new-banner set exists and
 * is non-empty for the app's version name. It shows the album row only when both hot and history
 * banners exist, naming them from string resources and tagging each button with its bean. Button
 * clicks go to a MitoHeaderClickListener; openAlbumList and reportBannerClick are package-level
 * helpers for starting BannerAlbumListActivity and sending a banner-button statistic.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BannerAlbumListActivity;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.bean.MitoModularBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class MitoPageHeader extends LinearLayout {

    private BannerView banner;
    private Button hotButton;
    private Button historyButton;
    private View albumView;

    private View.OnClickListener clickListener = new MitoHeaderClickListener(this);

    public MitoPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MitoPageHeader(Context context) {
        super(context);
    }

    /**
     * Banner-button record: type 1, action 1, position set to the item name; the context must be a
     * BaseActivity.
     */
    void reportBannerClick(String itemName) {
        InnerStatisticsInfo info = new InnerStatisticsInfo();
        InnerStatisticsInfo.BANNERBUTTON bannerButton = info.new BANNERBUTTON();
        bannerButton.type = 1;
        bannerButton.action = 1;
        bannerButton.clickPos = itemName;
        ((BaseActivity) getContext()).sendStatistics(bannerButton);
    }

    final void openAlbumList(Object object) {
        Context context = getContext();
        final Intent intent = new Intent();
        // Only a Parcelable is packed, under "bundle_iteminfo" with interface type "1", inside a
        // "bundle" extra; any other object starts the activity with no extras.
        if (object instanceof Parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_iteminfo", (Parcelable) object);
            bundle.putString("bundle_iteminfo_interfacetype", "1");
            intent.putExtra("bundle", bundle);
        }
        intent.setClass(context, BannerAlbumListActivity.class);
        context.startActivity(intent);
    }

    private void bindViews() {
        banner = (BannerView) findViewById(R.id.banner);
        ((TextView) findViewById(R.id.day)).setText(R.string.newwallpaper);
        albumView = findViewById(R.id.album);
        hotButton = (Button) findViewById(R.id.buttonHot);
        historyButton = (Button) findViewById(R.id.buttonHistory);
        // Both buttons share one listener, which can tell them apart by view or tag.
        hotButton.setOnClickListener(clickListener);
        historyButton.setOnClickListener(clickListener);
    }

    public void startBannerScroll() {
        banner.startAutoScroll();
    }

    public void bindModular(Object responseData) {
        MitoModularBean modularBeanResponse = (MitoModularBean) responseData;
        if (modularBeanResponse.isNewBannerExist()) {
            // The new-banner item sets are chosen by the app's version name; a null or empty
            // result hides the banner.
            ItemDataSet itemDataSet = modularBeanResponse.getNewBanner().getItemSets(
                    WallpaperUtil.getVersionName(getContext()));

            if (itemDataSet.getDataSet() == null || itemDataSet.getDataSet().size() == 0) {
                banner.setVisibility(View.GONE);
            } else {
                banner.setData(itemDataSet);
                banner.setVisibility(View.VISIBLE);
            }
        } else {
            banner.setVisibility(View.GONE);
        }

        // Both banners are required: if only one exists, the whole album row is hidden.
        if (modularBeanResponse.isHotBannerExist() && modularBeanResponse.isHistoryBannerExist()) {
            String hotName = getResources().getString(R.string.mito_hot_album);
            String historyName = getResources().getString(R.string.mito_history_album);
            // Each bean is renamed before it is tagged, so the tag carries the same label the
            // button shows.
            modularBeanResponse.getHotBanner().setName(hotName);
            hotButton.setTag(modularBeanResponse.getHotBanner());
            hotButton.setText(hotName);
            modularBeanResponse.getHistoryBanner().setName(historyName);
            historyButton.setTag(modularBeanResponse.getHistoryBanner());
            historyButton.setText(historyName);
            albumView.setVisibility(View.VISIBLE);
        } else {
            albumView.setVisibility(View.GONE);
        }

    }

    public void stopBannerScroll() {
        banner.stopAutoScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up here, so calling startBannerScroll or bindModular before
        // inflation fails on a null banner.
        bindViews();
    }

}
