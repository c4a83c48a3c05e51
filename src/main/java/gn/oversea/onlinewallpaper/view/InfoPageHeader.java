/*
 * Header view at the top of an info page, holding a banner carousel, a "new wallpaper" label and a
 * row of two album buttons. Once inflation finishes it looks up its children and attaches one
 * shared click listener to both buttons. bindData decides what is visible: the carousel appears
 * only when the new banner yields a non-empty item set, and the album row only when both the hot
 * and history banners exist. Each button carries its banner bean as a tag. startBanner and
 * stopBanner forward to the carousel's auto-scroll.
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
import gn.oversea.onlinewallpaper.bean.InfoModularBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class InfoPageHeader extends LinearLayout {
    private BannerView bannerView;

    private View albumView;

    private Button hotButton;

    private Button historyButton;
    /**
     * Built in both constructors, before onFinishInflate, so it already exists when initViews
     * attaches it to the buttons.
     */
    private View.OnClickListener clickListener;

    private void initViews() {
        bannerView = (BannerView) findViewById(R.id.banner);
        TextView dayText = (TextView) findViewById(R.id.day);
        dayText.setText(R.string.newwallpaper);
        albumView = findViewById(R.id.album);
        hotButton = (Button) findViewById(R.id.buttonHot);
        historyButton = (Button) findViewById(R.id.buttonHistory);

        hotButton.setOnClickListener(clickListener);
        historyButton.setOnClickListener(clickListener);
    }

    public InfoPageHeader(Context context) {
        super(context);
        clickListener = new InfoPageHeaderClickListener(this);
    }

    public InfoPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        clickListener = new InfoPageHeaderClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can only be found after inflation completes, so lookups happen here rather than
        // in the constructors.
        initViews();
    }

    /**
     * 上报banner统计信息
     *
     * @param clickPos 点击的位置
     */
    void reportBannerClick(String clickPos) {
        // BANNERBUTTON is an inner class, so it needs an enclosing InnerStatisticsInfo instance.
        // type and action are fixed at 1 and only clickPos varies. The context must be a
        // BaseActivity, or the cast throws.
        InnerStatisticsInfo.BANNERBUTTON bannerbutton = new InnerStatisticsInfo().new BANNERBUTTON();
        bannerbutton.type = 1;
        bannerbutton.action = 1;
        bannerbutton.clickPos = clickPos;
        ((BaseActivity) getContext()).sendStatistics(bannerbutton);
    }

    /**
     * 启动专辑列表
     *
     * @param object 要查询的页面类型实体
     */
    final void openAlbumList(Object object) {
        Context context = getContext();
        Intent intent = new Intent();
        // A null or non-Parcelable argument still launches BannerAlbumListActivity, just with no
        // "bundle" extra.
        if (object instanceof Parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_iteminfo", (Parcelable) object);
            bundle.putString("bundle_iteminfo_interfacetype", "2");
            intent.putExtra("bundle", bundle);
        }
        intent.setClass(context, BannerAlbumListActivity.class);
        context.startActivity(intent);

    }

    public void startBanner() {
        bannerView.startAutoScroll();
    }

    public void bindData(Object object) {
        // The argument must be an InfoModularBean, or the cast throws ClassCastException.
        InfoModularBean bean = (InfoModularBean) object;
        if (bean.isNewBannerExist()) {

            // The banner items are looked up by the app's version name, so the set shown depends
            // on the installed version.
            ItemDataSet itemDataSet = bean.getNewBanner().getInfoItemSets(WallpaperUtil.getVersionName(getContext()));
            // A null or empty data set hides the carousel, exactly as a missing banner does.
            if (itemDataSet.getDataSet() != null && itemDataSet.getDataSet().size() != 0) {

                bannerView.setData(itemDataSet);
                bannerView.setVisibility(VISIBLE);

            } else {
                bannerView.setVisibility(GONE);
            }
        } else {
            bannerView.setVisibility(GONE);
        }
        // Both banners must exist; if only one is present the whole album row is hidden. setName
        // overwrites each bean's name with the localized title, so the tagged bean carries the
        // same text as its button.
        if (bean.isHotBannerExist() && bean.isHistoryBannerExist()) {
            String hotTitle = getResources().getString(R.string.info_hot_album);
            String historyTitle = getResources().getString(R.string.info_history_album);
            bean.getHotBanner().setName(hotTitle);
            hotButton.setTag(bean.getHotBanner());
            hotButton.setText(hotTitle);
            bean.getHistoryBanner().setName(historyTitle);
            historyButton.setTag(bean.getHistoryBanner());
            historyButton.setText(historyTitle);
            albumView.setVisibility(VISIBLE);
        } else {
            albumView.setVisibility(GONE);
        }
    }

    public void stopBanner() {
        bannerView.stopAutoScroll();
    }
}
