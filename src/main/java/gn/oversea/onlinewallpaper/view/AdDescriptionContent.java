/*
 * Layout that shows an item's detail. bind takes the first item of an ItemDataSet and, by its
 * type, loads a blurred header image; for banners it can also show an HTML description, a detail
 * image and a jump image. onFinishInflate looks up the child views and hides the optional ones, so
 * each part stays hidden unless its banner field is non-empty. jumpToUrl opens a URL with a VIEW
 * intent and then sends a statistics event.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.AlbumInfo;
import gn.oversea.onlinewallpaper.model.item.BannerInfo;
import gn.oversea.onlinewallpaper.model.item.CategoryInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;

public class AdDescriptionContent extends LinearLayout {

	private static final String TAG = "AdDescriptionContent";
	
	/**
	 * Design size of the detail image; bind keeps this 1080:1920 ratio when scaling the image to
	 * the screen width.
	 */
	private static final float DESIGN_WIDTH = 1080;
	private static final float DESIGN_HEIGHT = 1920;
	
	/**
	 * Design size of the jump image; its height is 270/1080 of its width.
	 */
	private static final float JUMP_DESIGN_WIDTH = 1080;
	private static final float JUMP_IMAGE_HEIGHT = 270;// default
	
	private ImageView adImage; // 广告首图
	private TextView descriptionText; // 广告描述
	private View descriptionLayout; // 广告描述(父布局)
	private ImageView adDetailImage; // 广告详情图
	private ImageView adJumpImage; // 广告跳转图
	private View adEmptyView; // 广告空视图

	private class AdJumpClickListener implements View.OnClickListener {
		private BannerInfo bannerInfo;

		public AdJumpClickListener(BannerInfo info) {
			this.bannerInfo = info;
		}

		@Override
		public void onClick(View v) {
			jumpToUrl(bannerInfo.url_banner);
		}

	}

	/**
	 * Works on the result of clone() of the shared statistics object rather than on the shared
	 * one, sets action 8 and sends it with the application context.
	 */
	private void sendStatistics() {
		BIStatisticsInfo biStatisticsInfo = StatisticsProxy.getInstance()
				.getmBIStatisticsInfo().clone();
		biStatisticsInfo.setAction("8");
		BIStatisticsImpl.sendData(getContext().getApplicationContext(),
				biStatisticsInfo, false);
	}

	/**
	 * Any exception is logged and swallowed, for example when no activity handles the intent or
	 * when url is null. The statistics event is sent only after startActivity returns normally.
	 */
	void jumpToUrl(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setData(Uri.parse(url));
			getContext().startActivity(intent);
			sendStatistics();
		} catch (Exception e) {
			Logger.d(TAG, "jumpUrlToBrowser", e);
		}
	}

	/**
	 * Only the XML inflation constructor is provided; the child view fields are set only once
	 * onFinishInflate runs.
	 */
	public AdDescriptionContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * data must be an ItemDataSet or null; null or an empty set leaves every view as it is. Only
	 * the first item is used: a CategoryInfo changes nothing, and an AlbumInfo sets only the
	 * blurred header from url_cat_des.
	 */
	public void bind(Object data) {
		ItemDataSet itemDataSet = (ItemDataSet) data;
		if (itemDataSet == null||itemDataSet.getDataSet().size()==0) {
		} else {
			ItemInfo info = (ItemInfo) itemDataSet.getDataSet().get(0);
			if (info instanceof CategoryInfo) {

			} else if (info instanceof AlbumInfo) {
				ImageLoaderManager.getInstance().displayImageBlur(
						((AlbumInfo) info).url_cat_des, adImage);
			} else if (info instanceof BannerInfo) {
				BannerInfo adInfo = (BannerInfo) info;
				ImageLoaderManager.getInstance().displayImageBlur(
						adInfo.url_banner, adImage);
				// The description is parsed as HTML, and the text and its parent layout are shown
				// together.
				if (!TextUtils.isEmpty(adInfo.description)) {
					descriptionText.setVisibility(View.VISIBLE);
					descriptionText
							.setText(Html.fromHtml(adInfo.description));
					descriptionLayout.setVisibility(View.VISIBLE);
				}

				// Sizes the detail image to the screen width at the design ratio. Example: a 720
				// px screen gives 720 * 1920 / 1080 = 1280 px high.
				if (!TextUtils.isEmpty(adInfo.ad_image)) {
					LinearLayout.LayoutParams adDetailLayout = (LinearLayout.LayoutParams) adDetailImage
							.getLayoutParams();
					adDetailLayout.width = WallpaperHelper.getScreenInfo().screenWidth;
					adDetailLayout.height = (int) (adDetailLayout.width * (DESIGN_HEIGHT / DESIGN_WIDTH));// 根据详情图的比例来计算高度
					adDetailImage.setLayoutParams(adDetailLayout);
					adDetailImage.setVisibility(View.VISIBLE);
					adEmptyView.setVisibility(View.VISIBLE);
					ImageLoaderManager.getInstance().displayImage(adInfo.ad_image,
							adDetailImage);
				}

				// The jump image uses the 270/1080 ratio, so on a 720 px screen it is 180 px high.
				// It also gets a click listener built from this view and the banner.
				if (!TextUtils.isEmpty(adInfo.ad_jump_image)) {
					LinearLayout.LayoutParams jumpLayout = (LinearLayout.LayoutParams) adJumpImage
							.getLayoutParams();
					jumpLayout.width = WallpaperHelper.getScreenInfo().screenWidth;
					jumpLayout.height = (int) (jumpLayout.width * (JUMP_IMAGE_HEIGHT / JUMP_DESIGN_WIDTH));
					adJumpImage.setLayoutParams(jumpLayout);
					ImageLoaderManager.getInstance().displayImageFade(
							adInfo.ad_jump_image, adJumpImage);
					adJumpImage.setVisibility(View.VISIBLE);
					adEmptyView.setVisibility(View.VISIBLE);
					adJumpImage.setOnClickListener(new gn.oversea.onlinewallpaper.view.AdJumpClickListener(
							this, adInfo));
				}
			}
		}
	}

	/**
	 * Runs once the XML children exist, so all six ids must be in the layout. Every view but the
	 * header starts GONE, so bind only has to reveal parts.
	 */
	@Override
	protected void onFinishInflate() {
		adImage = (ImageView) findViewById(R.id.ad_image);
		descriptionText = (TextView) findViewById(R.id.decription);
		descriptionLayout = findViewById(R.id.layoutDecription);
		adDetailImage = (ImageView) findViewById(R.id.ad_detail);
		adJumpImage = (ImageView) findViewById(R.id.ad_jump_image);
		adEmptyView = findViewById(R.id.ad_empty_view);

		descriptionText.setVisibility(View.GONE);
		descriptionLayout.setVisibility(View.GONE);
		adDetailImage.setVisibility(View.GONE);
		adJumpImage.setVisibility(View.GONE);
		adEmptyView.setVisibility(View.GONE);
	}

}
