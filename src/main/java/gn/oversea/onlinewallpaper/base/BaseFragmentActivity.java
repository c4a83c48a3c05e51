/*
 * Base activity that reports pause and resume to StatisticsProxy and opens other screens behind a
 * short press animation. animateAndLaunch sets a guard flag, preloads the wallpaper image carried
 * in the intent, then runs a shrink-and-restore scale on the tapped view. ScaleTransitionListener
 * starts the intent when that animation ends. The guard blocks further launches until
 * onActivityResult clears it.
 */
package gn.oversea.onlinewallpaper.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo.Info;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.io.File;

/**
 * 继承于FragmentActivity
 */
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Set by animateAndLaunch and cleared in this class only by onActivityResult; while it is set,
	 * animateAndLaunch does nothing.
	 */
	private boolean transitionRunning = false;

	private void preloadImage(Intent intent) {
		try {
			ItemInfo itemInfo = null;
			// The item is read as the parcelable bundle_iteminfo inside the bundle extra; without
			// that bundle it stays null and nothing is loaded.
			Bundle bundle = intent.getBundleExtra("bundle");
			if(bundle!=null){
				itemInfo = bundle.getParcelable("bundle_iteminfo");
			}
			if(itemInfo != null && itemInfo instanceof WallpaperInfo) {
				WallpaperInfo wpInfo = (WallpaperInfo) itemInfo;
				String url = wpInfo.url_pre;
				String localFileName = WallpaperUtil.buildCacheFileName(wpInfo.wp_id, url);
				String localFilePath = DeviceStorageManager.getInstance().getSamplePath() + localFileName;
				if (new File(localFilePath).exists()) {
					url = "file://" + localFilePath;
				}
				// Starts a load with no listener; nothing in this class uses the result.
				ImageLoader.getInstance().loadImage(url, (com.nostra13.universalimageloader.core.listener.ImageLoadingListener) null);
			}
		} catch (OutOfMemoryError e) {

		}
	}

	public void animateAndLaunch(Intent intent, final View v) {
		if (!transitionRunning) {
			transitionRunning = true;
			preloadImage(intent);
			Paint p = new Paint();
			p.setAntiAlias(true);
			v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			float beginScaleX = v.getScaleX();
			float beginScaleY = v.getScaleY();
			// Shrinks by a fixed 0.05 of scale, e.g. 1.0 to 0.95, then back again.
			float endScaleX = beginScaleX - 0.05f;
			float endScaleY = beginScaleY - 0.05f;
			AnimatorSet set = AnimatorHelper.createAnimatorSet();
			final ScaleTransitionListener listener = new ScaleTransitionListener(this, v, beginScaleX, beginScaleY, intent);
			set.addListener(listener);
			ObjectAnimator zoomXShort = AnimatorHelper.animateProperty(v, "scaleX", new float[] {beginScaleX, endScaleX});
			ObjectAnimator zoomYShort = AnimatorHelper.animateProperty(v, "scaleY", new float[] {beginScaleY, endScaleY});
			ObjectAnimator zoomXRestore = AnimatorHelper.animateProperty(v, "scaleX", new float[] {endScaleX, beginScaleX});
			ObjectAnimator zoomYRestore = AnimatorHelper.animateProperty(v, "scaleY", new float[] {endScaleY, beginScaleY});
			// AnimatorSet.setDuration applies to each child, so shrink and restore take 150 ms
			// each, about 300 ms in all.
			set.setDuration(150);
			set.play(zoomXShort).with(zoomYShort);
			set.play(zoomXRestore).with(zoomYRestore);
			// Orders the two pairs: X and Y shrink together, then X and Y restore together.
			set.play(zoomXShort).before(zoomXRestore);
			set.start();
		}
	}

	/**
	 * Forwards an Info record to StatisticsProxy with this activity as the context.
	 */
	public void sendStatistics(Info info){
		StatisticsProxy.getInstance().sendData(this,info);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clears the guard so animateAndLaunch can run again once the launched screen returns a
		// result.
		transitionRunning = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	protected void onPause() {

		super.onPause();

		StatisticsProxy.getInstance().onPause(this);

	}

	@Override
	protected void onResume() {

		super.onResume();

		StatisticsProxy.getInstance().onResume(this);

	}

}
