/*
 * A list cell that wraps a thumbnail ImageView and an overlay view, both found by id once
 * inflation finishes. loadThumbnail hands the item's thumbnail URL to the shared image loader.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;

public class CustomItem extends RelativeLayout {
	/**
	 * 网络缩略图
	 */
	private ImageView imageView;
	
	private View alphaView;
	
	public CustomItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Drawable getImageDrawable() {
		return imageView.getDrawable();
	}
	
	public void loadThumbnail(WallpaperInfo _info) {
		ImageLoaderManager.getInstance().displayImage(
				_info.url_tbn, imageView);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.image);
		alphaView = (View) findViewById(R.id.alphaView);
	}
	
	/**
	 * Alpha goes to the overlay only, so the thumbnail and this layout keep their own opacity.
	 */
	@Override
	public void setAlpha(float alpha) {
		alphaView.setAlpha(alpha);
	}
}
