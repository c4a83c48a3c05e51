/*
 * Welcome screen that chooses between a cached startup image and the default splash.
 * setLoadingVisible reads the saved startup type and image URL. Type 2 shows a clickable image
 * with a skip button and reports a show event, type 1 shows the image alone, and any other type,
 * or an image not yet cached, shows the default splash. Delayed entry goes through the shared
 * handler, which onPageHide clears along with the splash animation. The jumped flag limits
 * openWebPage and openBrowser to one launch per showing.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activities.WelcomeAnimationActivity;
import gn.oversea.onlinewallpaper.activity.CommonWebViewActivity;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.activity.data.LoadStateCallback;
import gn.oversea.onlinewallpaper.bussiness.FeatureSwitch;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

public class WelcomeLayer extends RelativeLayout implements LoadStateCallback {
    private static final String TAG = "WelcomeLayer";
    private final int modeFlag;
    /**
     * Wait in ms before entry when the default splash runs without animation; the startup image
     * fades use 2500 ms too, written as a literal.
     */
    private final int splashDelay = 2500;
    /**
     * This is non-null only while a splash animation exists; cancelAnimation cancels it and sets
     * it back to null, so a second call does nothing.
     */
    private AnimatorSet animatorSet = null;
    private ImageView adImage;
    /**
     * Set once a web page or browser has been launched and reset by each setLoadingVisible, so one
     * showing launches at most one page.
     */
    boolean jumped = false;
    private View adLayout;
    private View normalLayout;
    private Animation fadeOutAnimation;
    private ImageView light;
    /**
     * Holds the delayed WelcomeMessageRunnable posts; clearing its callbacks and messages cancels
     * any pending entry.
     */
    Handler handler = new WelcomeHandler(this);

    public WelcomeLayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.modeFlag = 1;
    }

    final void cancelAnimation() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }

    /**
     * With a null token, this removes every callback and message on the handler, not just entry
     * runnables.
     */
    final void cancelPendingEnter() {
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens url in CommonWebViewActivity under the given title. An empty or null url does nothing.
     * A non-Activity context makes the cast throw; the exception is caught and jumped stays false.
     */
    final void openWebPage(String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                if (!this.jumped) {
                    Context context = getContext();
                    Intent intent = new Intent();
                    intent.putExtra("title", title);
                    intent.putExtra("loadurl", url);
                    intent.setClass(context, CommonWebViewActivity.class);
                    ((Activity) context).startActivity(intent);
                    this.jumped = true;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the splash drawables, animates the three posters and the light together for the
     * configured duration, and schedules entry after config_animate_enter_home_duration ms, which
     * does not wait for the animation to end.
     */
    private void startSplashAnimation() {
        this.light = (ImageView) findViewById(R.id.light);
        ImageView firstPoster = (ImageView) findViewById(R.id.image1);
        ImageView secondPoster = (ImageView) findViewById(R.id.image2);
        ImageView thirdPoster = (ImageView) findViewById(R.id.image3);
        ImageView logoView = (ImageView) findViewById(R.id.logo);
        ImageView backView = (ImageView) findViewById(R.id.back);
        ImageView frontView = (ImageView) findViewById(R.id.front);
        // If an OutOfMemoryError is caught here, the views after the failing one keep their old
        // backgrounds, and the animation still runs.
        try {
            logoView.setBackgroundResource(R.drawable.about_logo);
            this.light.setBackgroundResource(R.drawable.splashscreen_lighting);
            firstPoster.setBackgroundResource(R.drawable.splashscreen_poster_2);
            secondPoster.setBackgroundResource(R.drawable.splashscreen_poster_3);
            thirdPoster.setBackgroundResource(R.drawable.splashscreen_poster_1);
            backView.setBackgroundResource(R.drawable.splashscreen_envelope_back);
            frontView.setBackgroundResource(R.drawable.splashscreen_envelope_front);
        } catch (OutOfMemoryError e) {
        }
        this.animatorSet = AnimatorHelper.createAnimatorSet();
        // dimension is the vertical travel and dimension2 the horizontal travel, both read in
        // pixels from dimension resources.
        float dimension = getResources().getDimension(R.dimen.welcome_animal_mov_y_dis);
        float dimension2 = getResources().getDimension(R.dimen.welcome_animal_mov_x_dis);
        this.animatorSet.setDuration((long) getResources().getInteger(R.integer.config_animate_welcome_duration));
        // Each playTogether call adds its animator to the same set, so all of them start at once
        // and share the set's duration.
        this.animatorSet.playTogether(new Animator[]{AnimatorHelper.animateProperty(firstPoster, "rotation", new float[]{0.0f, 5.0f})});
        float translationX = firstPoster.getTranslationX();
        // The first poster tilts 5 degrees and moves right by dimension2 from its current offset;
        // the second poster mirrors it, tilting -5 degrees and moving left.
        this.animatorSet.playTogether(new Animator[]{AnimatorHelper.animateProperty((View) firstPoster, "translationX", new float[]{translationX, translationX + dimension2})});
        this.animatorSet.playTogether(new Animator[]{AnimatorHelper.animateProperty((View) secondPoster, "rotation", new float[]{0.0f, -5.0f})});
        float translationX2 = secondPoster.getTranslationX();
        this.animatorSet.playTogether(new Animator[]{AnimatorHelper.animateProperty((View) secondPoster, "translationX", new float[]{translationX2, translationX2 - dimension2})});
        float translationY = thirdPoster.getTranslationY();
        // The third poster and the light rise by dimension from where they are, and the light also
        // turns -10 degrees.
        this.animatorSet.playTogether(new Animator[]{AnimatorHelper.animateProperty((View) thirdPoster, "translationY", new float[]{translationY, translationY - dimension})});
        float translationY2 = this.light.getTranslationY();
        this.animatorSet.playTogether(new Animator[]{AnimatorHelper.animateProperty((View) this.light, "translationY", new float[]{translationY2, translationY2 - dimension})});
        this.animatorSet.playTogether(new Animator[]{AnimatorHelper.animateProperty(this.light, "rotation", new float[]{0.0f, -10.0f})});
        this.animatorSet.start();
        scheduleEnter(getResources().getInteger(R.integer.config_animate_enter_home_duration));
    }

    /**
     * The click, show and skip notices each send the matching welcome event name and then an
     * ad-link stat. The context must be a WelcomeAnimationActivity, or the cast throws.
     */
    final void notifyClicked() {
        ((WelcomeAnimationActivity) getContext()).sendWelcomeClick("click");
        reportClickStat();
    }

    private void notifyShown() {
        ((WelcomeAnimationActivity) getContext()).sendWelcomeClick("show");
        reportShowStat();
    }

    final void notifySkipped() {
        ((WelcomeAnimationActivity) getContext()).sendWelcomeClick("skip");
        reportSkipStat();
    }

    /**
     * Opens url with an ACTION_VIEW intent. An empty url does nothing. A failed start, such as no
     * app able to handle it, is caught and leaves jumped false.
     */
    final void openBrowser(String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                if (!this.jumped) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                    this.jumped = true;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The three report methods differ only in action: 1 for show, 2 for click and 3 for skip. Each
     * uses type 1 and clickPos "welcome".
     */
    private void reportClickStat() {
        InnerStatisticsInfo innerStatisticsInfo = new InnerStatisticsInfo();
        // ADLINK is an inner class, so it has to be built through an InnerStatisticsInfo instance.
        InnerStatisticsInfo.ADLINK adlink = innerStatisticsInfo.new ADLINK();
        adlink.type = 1;
        adlink.action = 2;
        adlink.clickPos = "welcome";
        ((WelcomeAnimationActivity) getContext()).sendInfo(adlink);
    }

    private void reportShowStat() {
        InnerStatisticsInfo innerStatisticsInfo = new InnerStatisticsInfo();
        InnerStatisticsInfo.ADLINK adlink = innerStatisticsInfo.new ADLINK();
        adlink.type = 1;
        adlink.action = 1;
        adlink.clickPos = "welcome";
        ((WelcomeAnimationActivity) getContext()).sendInfo(adlink);
    }

    private void reportSkipStat() {
        InnerStatisticsInfo innerStatisticsInfo = new InnerStatisticsInfo();
        InnerStatisticsInfo.ADLINK adlink = innerStatisticsInfo.new ADLINK();
        adlink.type = 1;
        adlink.action = 3;
        adlink.clickPos = "welcome";
        ((WelcomeAnimationActivity) getContext()).sendInfo(adlink);
    }

    /**
     * Each call queues a separate WelcomeMessageRunnable after i ms; cancelPendingEnter and
     * onPageHide remove all of them.
     */
    final void scheduleEnter(int i) {
        this.handler.postDelayed(new WelcomeMessageRunnable(this), (long) i);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    /**
     * Stops the splash animation and drops every pending handler post, so no queued entry runs
     * after the page is hidden.
     */
    @Override
    public void onPageHide() {
        cancelAnimation();
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onRetry() {
    }

    /**
     * animate matters only on the default splash path, where it chooses between the full animation
     * and a plain splashDelay wait.
     */
    @Override
    public void setLoadingVisible(boolean animate) {
        int supportType;
        // Reset here so the page opened from this showing can launch a link again.
        this.jumped = false;
        setVisibility(0);
        int savedType = ((Integer) SharePrefUtil.getValue(getContext(), "startup_support_type", 0)).intValue();
        String imageUrl = (String) SharePrefUtil.getValue(getContext(), "startup_url_img", "");
        // types 1 and 2 need the startup image in the cache; otherwise fall back to the default splash
        if (savedType == 1 || savedType == 2) {
            Bitmap cachedBitmap = ImageLoaderManager.getInstance().loadBitmapFromCache(imageUrl);
            if (FeatureSwitch.isEnabled()) {
                Logger.d(TAG, "imgBmp = " + cachedBitmap);
            }
            // On a cache miss, the image load is started and this showing falls back to type 0;
            // for example, saved type 2 with no cached bitmap gives supportType 0, the default
            // splash.
            if (cachedBitmap == null) {
                ImageLoaderManager.getInstance().loadImage(imageUrl);
                supportType = 0;
            } else {
                supportType = savedType;
            }
        } else {
            // Types other than 1 and 2 pass through unchanged and take the default splash branch
            // below.
            supportType = savedType;
        }
        if (supportType == 1 || supportType == 2) {
            if (supportType == 2) {
                // Type 2 uses the ad layout with a logo, a skip button and a click listener on the
                // image. It also runs a 2500 ms fade whose events go to WelcomeFadeListener, and
                // it sends a show report.
                this.normalLayout.setVisibility(8);
                this.adLayout.setVisibility(0);
                // The logo is optional here; running out of memory only leaves it unset.
                try {
                    ((ImageView) findViewById(R.id.ad_logo)).setBackgroundResource(R.drawable.splashscreen_ad_logo);
                } catch (OutOfMemoryError e) {
                }
                ImageLoaderManager.getInstance().displayImageCircle(imageUrl, this.adImage);
                this.adImage.setOnClickListener(new StartupUrlClickListener(this));
                ((Button) findViewById(R.id.skipButton)).setOnClickListener(new WelcomeSkipClickListener(this));
                this.fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.welcome_fade_out_scale);
                // setFillAfter keeps the faded end state instead of snapping back when the
                // animation finishes.
                this.fadeOutAnimation.setDuration(2500);
                this.fadeOutAnimation.setFillAfter(true);
                this.fadeOutAnimation.setAnimationListener(new WelcomeFadeListener(this));
                this.adImage.startAnimation(this.fadeOutAnimation);
                notifyShown();
            } else if (supportType == 1) {
                // Type 1 shows the image only: the skip button and logo layouts are hidden, there
                // is no click listener and no show report, and WelcomeAnimationEndListener gets
                // the fade's events.
                this.normalLayout.setVisibility(8);
                this.adLayout.setVisibility(0);
                ImageLoaderManager.getInstance().displayImageCircle(imageUrl, this.adImage);
                ((Button) findViewById(R.id.skipButton)).setVisibility(8);
                findViewById(R.id.logo_layout).setVisibility(8);
                findViewById(R.id.logo_layout_inner).setVisibility(8);
                this.fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.welcome_fade_out_scale);
                this.fadeOutAnimation.setDuration(2500);
                this.fadeOutAnimation.setFillAfter(true);
                this.fadeOutAnimation.setAnimationListener(new WelcomeAnimationEndListener(this));
                this.adImage.startAnimation(this.fadeOutAnimation);
            }
        } else {
            // Default splash: a fixed background image, with the ad layout hidden and the normal
            // layout shown.
            ImageView imageView = (ImageView) findViewById(R.id.background_image);
            ImageLoaderManager.getInstance().displayImage("drawable://2130837823", imageView);
            this.adLayout.setVisibility(8);
            this.normalLayout.setVisibility(0);
            // With animation, startSplashAnimation schedules its own entry; without it, entry
            // comes after splashDelay, 2500 ms.
            if (animate) {
                startSplashAnimation();
            } else {
                scheduleEnter(this.splashDelay);
            }
        }
    }

    /**
     * Hides the layer whether enabled is true or false.
     */
    @Override
    public void setPageEnabled(boolean enabled) {
        setVisibility(8);
    }

    /**
     * Binds the views that setLoadingVisible uses, so inflation must finish before it is called,
     * or adLayout and normalLayout are still null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.adImage = (ImageView) findViewById(R.id.ad_image);
        this.normalLayout = findViewById(R.id.normalLayout);
        this.adLayout = findViewById(R.id.adLayout);
    }
}
