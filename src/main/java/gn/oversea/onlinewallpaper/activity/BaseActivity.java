/*
 * Base activity holding helpers its subclasses share: toasts through the ToastHelper singleton,
 * statistics reporting, and a press animation that opens a wallpaper. onCreate must run first,
 * because it fetches the toast helper and records the subclass name. onResume and onPause report
 * to StatisticsProxy as a pair. openWithAnimation sets the transitioning flag, warms the image
 * cache for the wallpaper in the intent and plays a shrink-and-restore scale animation. Only
 * onActivityResult clears that flag again.
 */
package gn.oversea.onlinewallpaper.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;
import gn.oversea.onlinewallpaper.util.ToastHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.io.File;

public class BaseActivity extends Activity {
    /**
     * Holds the runtime subclass's simple name once onCreate has called updateClassName. The
     * literal value only applies before that.
     */
    public String className = "BaseActivity";
    /**
     * Stays null until onCreate, so showToast calls made before then do nothing.
     */
    private ToastHelper toastHelper;
    /**
     * While this is true, openWithAnimation ignores further calls, which stops double taps from
     * starting two transitions.
     */
    boolean transitioning = false;

    /**
     * Preloads the image only for WallpaperInfo items. It prefers a sample file on disk, whose
     * path is the sample directory plus a cache name built from wp_id and url_pre, and otherwise
     * loads url_pre. A null listener means the result isn't observed here.
     */
    private void loadWallpaperImage(Intent intent) {
        // OutOfMemoryError while decoding is caught and dropped, so a failed preload does not stop
        // the animation.
        try {
            Bundle bundle = intent.getBundleExtra("bundle");
            ItemInfo itemInfo = null;
            if(bundle != null) {
                itemInfo = (ItemInfo)bundle.getParcelable("bundle_iteminfo");
            }
            if(itemInfo != null && itemInfo instanceof WallpaperInfo) {
                WallpaperInfo item = (WallpaperInfo)itemInfo;
                String fullUrl = item.url_pre;
                String fileName = WallpaperUtil.buildCacheFileName(item.wp_id, fullUrl);
                String filePath = DeviceStorageManager.getInstance().getSamplePath() + fileName;
                if((new File(filePath)).exists()) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage("file://" + filePath, (com.nostra13.universalimageloader.core.listener.ImageLoadingListener)null);
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(fullUrl, (com.nostra13.universalimageloader.core.listener.ImageLoadingListener)null);
                }
            }
        } catch (OutOfMemoryError ignored) {
        }

    }

    /**
     * open wallpaper in fullscreen
     * with animation
     * @param intent
     * @param currentView
     */
    public void openWithAnimation(Intent intent, View currentView) {
        if(!this.transitioning) {
            this.transitioning = true;
            this.loadWallpaperImage(intent);
            final float currentScaleX = currentView.getScaleX();
            // The damped scales are 0.05 below the current ones. For example, a scale of 1.0 dips
            // to 0.95.
            final float currentScaleXDamp = currentScaleX - 0.05F;
            final float currentScaleY = currentView.getScaleY();
            final float currentScaleYDamp = currentScaleY - 0.05F;
            AnimatorSet scaleAnimator = AnimatorHelper.createAnimatorSet();
            // The end listener gets the view, its starting scales and the intent.
            scaleAnimator.addListener(new AnimatorEndListener2(this, currentView, currentScaleX, currentScaleY, intent));
            ObjectAnimator objectAnimatorScaleXDamping = AnimatorHelper.animateProperty(currentView, "scaleX", new float[]{currentScaleX, currentScaleXDamp});
            ObjectAnimator objectAnimatorScaleYDamping = AnimatorHelper.animateProperty(currentView, "scaleY", new float[]{currentScaleY, currentScaleYDamp});
            ObjectAnimator objectAnimatorScaleX = AnimatorHelper.animateProperty(currentView, "scaleX", new float[]{currentScaleXDamp, currentScaleX});
            ObjectAnimator objectAnimatorScaleY = AnimatorHelper.animateProperty(currentView, "scaleY", new float[]{currentScaleYDamp, currentScaleY});
            // AnimatorSet.setDuration applies to every child animator, so each phase lasts 150 ms
            // and the shrink plus restore take about 300 ms.
            scaleAnimator.setDuration(150L);
            // X and Y move together in each phase, and the shrink runs before the restore, so the
            // view dips and springs back to its starting size.
            scaleAnimator.play(objectAnimatorScaleXDamping).with(objectAnimatorScaleYDamping);
            scaleAnimator.play(objectAnimatorScaleX).with(objectAnimatorScaleY);
            scaleAnimator.play(objectAnimatorScaleXDamping).before(objectAnimatorScaleX);
            scaleAnimator.start();
        }
    }

    /**
     * send statistics
     * @param info
     */
    public void sendStatistics(StatisticsInfo.Info info) {
        // This activity is passed as the context for the statistics event.
        StatisticsProxy.getInstance().sendData(this, info);
    }

    /**
     * show toast by string id.
     *
     * @param id
     */
    public void showToast(int id) {
        if (toastHelper != null) {
            toastHelper.showToast(getApplicationContext(), id);
        }
    }

    /**
     * show toast by message.
     *
     * @param message
     */
    protected void showToast(String message) {
        if (toastHelper != null) {
            toastHelper.showToast(getApplicationContext(), message);
        }
    }

    /**
     * update class name.
     */
    public void updateClassName() {
        className = getClass().getSimpleName();
    }

    /**
     * call back on activity result.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the guard once a launched activity returns, so openWithAnimation works again. No
        // other path here resets it.
        transitioning = false;
    }

    /**
     * call back on activity create.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastHelper = ToastHelper.getInstance();
        updateClassName();
    }

    /**
     * call back on activity destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This assumes onCreate ran, since toastHelper is only set there.
        toastHelper.cancel();
    }

    /**
     * call back on activity pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume report below, so the statistics proxy sees each visible period.
        StatisticsProxy.getInstance().onPause(this);
    }

    /**
     * call back on activity resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsProxy.getInstance().onResume(this);
    }

}
