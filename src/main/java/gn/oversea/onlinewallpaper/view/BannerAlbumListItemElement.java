/*
 * Shows one row of a banner album: a blurred banner image, plus a month header for the first
 * banner of a month or a spacer otherwise. onFinishInflate finds the views and sets a
 * BannerItemClickListener on the image. bind stores the BannerInfo as the image's tag and fills
 * the row. handleSupportType routes a clicked banner by support_type to a detail screen, an in-app
 * web view or the system browser. Each route sends statistics by editing the one BIStatisticsInfo
 * held by StatisticsProxy.
 */
package gn.oversea.onlinewallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BannerDetailActivity;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.CommonWebViewActivity;
import gn.oversea.onlinewallpaper.activity.InfoBannerDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.BannerInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;

public class BannerAlbumListItemElement extends LinearLayout {
    private static final String TAG = "BannerAlbumListItemElement";
    private ImageView image;
    private View monthContainer;
    private TextView month;
    private View emptyView;

    public BannerAlbumListItemElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * An empty or null url opens nothing. The context is cast to Activity, and if the cast or the
     * launch throws, the exception is swallowed and no screen opens.
     */
    private void openWebView(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Context context = getContext();
            Intent intentProgramHot = new Intent();
            intentProgramHot.putExtra("title", title);
            intentProgramHot.putExtra("loadurl", url);
            intentProgramHot.setClass(context, CommonWebViewActivity.class);
            ((Activity)context).startActivity(intentProgramHot);
        } catch (Exception e) {
        }
    }

    /**
     * data must be a BannerInfo or the cast throws. The detail route sends its own statistics
     * inside openBannerDetail. Both web routes report exposure and an ad click after the launch
     * attempt. Any other support_type does nothing.
     */
    final void handleSupportType(Object data) {
        BannerInfo tag = (BannerInfo)data;
        if (tag.support_type == BannerInfo.SUPPORT_TYPE_BANNER_DETAIL) {
            openBannerDetail(data);
        } else if (tag.support_type == BannerInfo.SUPPORT_TYPE_INNER_WEBBROWSER) {
            openWebView("", tag.forward_url);
            handleBannerClick(data);
        } else if (tag.support_type == BannerInfo.SUPPORT_TYPE_OUT_WEBBROWSER) {
            openBrowser("", tag.forward_url);
            handleBannerClick(data);
        }
    }

    /**
     * Uses an implicit VIEW intent in the DEFAULT category, so the system picks a handler for the
     * parsed url. A failure such as no matching app is caught and ignored.
     */
    private void openBrowser(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            getContext().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void openBannerDetail(Object data) {
        Context context = getContext();
        BannerInfo bannerInfo = (BannerInfo)data;
        // The shared info is cleared of sub ids before this banner's id is appended, so the record
        // names only this banner. It is sent with action 2 and the last argument true, unlike the
        // exposure report.
        BIStatisticsInfo biStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        biStatisticsInfo.clearModularSubId();
        biStatisticsInfo.setAction("2").appendModularSubId("" + bannerInfo.id);
        BIStatisticsImpl.sendData(context, biStatisticsInfo, true);
        Intent intent = new Intent();
        // The banner travels as a Parcelable inside a nested Bundle under the extra bundle, with
        // its interface type and banner type as strings beside it.
        if (data instanceof Parcelable) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_iteminfo_interfacetype", bannerInfo.interface_type);
            bundle.putString("bundle_iteminfo_bannertype", "" + bannerInfo.bannertype);
            bundle.putParcelable("bundle_iteminfo", (Parcelable) data);
            intent.putExtra("bundle", bundle);
        }
        // Compared ignoring case: interface_type 2 selects InfoBannerDetailActivity and 1 selects
        // BannerDetailActivity.
        if ("2".equalsIgnoreCase(bannerInfo.interface_type)) {
            intent.setClass(context, InfoBannerDetailActivity.class);
        } else if ("1".equalsIgnoreCase(bannerInfo.interface_type)) {
            intent.setClass(context, BannerDetailActivity.class);
        }
        context.startActivity(intent);
    }

    private void handleBannerClick(Object data) {
        // Exposure is sent before the click, so each web-opened banner reports in that order.
        reportExposure(data);
        reportAdClick(data);
    }

    private void reportAdClick(Object data) {
        BannerInfo bannerInfo = (BannerInfo)data;
        // ADLINK is an inner class, so it needs an enclosing InnerStatisticsInfo instance. Type 1
        // and action 2 are fixed, the click position is the banner id and the path is the shared
        // info's current modular. The context must be a BaseActivity for the send.
        InnerStatisticsInfo.ADLINK adlink = new InnerStatisticsInfo().new ADLINK();
        adlink.type = 1;
        adlink.action = 2;
        BIStatisticsInfo biStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        adlink.clickPos = "" + bannerInfo.id;
        adlink.path = biStatisticsInfo.getModular();
        ((BaseActivity)getContext()).sendStatistics(adlink);
    }

    public void bind(int position, ItemInfo item) {
        // Storing the item as the image's tag lets a click handler read the bound banner back;
        // item must be a BannerInfo.
        image.setTag(item);
        BannerInfo bannerInfo = (BannerInfo)item;
        ImageLoaderManager.getInstance().displayImageBlur(bannerInfo.url_banner, image);
        // isFirst switches between the month header and the spacer, so after each bind exactly one
        // of the two is visible.
        if (bannerInfo.isFirst) {
            monthContainer.setVisibility(View.VISIBLE);
            month.setText(bannerInfo.publish_month);
            emptyView.setVisibility(View.GONE);
        } else {
            monthContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void reportExposure(Object data) {
        BannerInfo bannerInfo = (BannerInfo)data;
        BIStatisticsInfo biStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        biStatisticsInfo.clearModularSubId();
        // Action 8 marks an exposure. Like the detail report, it clears the sub ids first and so
        // replaces whatever sub id the shared info held.
        biStatisticsInfo.setAction("8").appendModularSubId("" + bannerInfo.id);
        BIStatisticsImpl.sendData(getContext(), biStatisticsInfo, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are found only here, after inflation, so bind must not run before
        // onFinishInflate.
        image = (ImageView) findViewById(R.id.image);
        monthContainer = findViewById(R.id.month_container);
        emptyView = findViewById(R.id.empty_view);
        month = (TextView) findViewById(R.id.month);
        image.setOnClickListener(new BannerItemClickListener(this));
    }
}
