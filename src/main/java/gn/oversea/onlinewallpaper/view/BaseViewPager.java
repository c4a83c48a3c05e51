/*
 * An abstract pager that runs an auto-scroll task on a Handler after a 5000 ms delay each time it
 * is armed. A touch down cancels the pending task, and an up or cancel arms it again; attaching to
 * a window arms it and detaching cancels it. Each arm removes any pending run first, so arming
 * twice leaves one run queued. Subclasses report through isAutoScrollEnabled whether auto-scroll
 * is wanted.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import gn.oversea.onlinewallpaper.bussiness.FeatureSwitch;
import gn.oversea.onlinewallpaper.util.Logger;

/**
 * 基类viewpager ，实现滚动控制
 */

public abstract class BaseViewPager extends ViewGroupPager {

    private static final String TAG = "BaseViewPager";
    private static final long AUTO_SCROLL_DELAY = 5000L;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so the task
     * runs on that thread.
     */
    Handler handler = new Handler();
    Runnable autoScrollTask = new AutoScrollRunnable(this);

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 父类的分发事件处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (FeatureSwitch.isEnabled()) {
                    Logger.d(TAG, "MotionEvent.ACTION_DOWN");
                }
                stopAutoScroll();
                break;
            // 松开
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (FeatureSwitch.isEnabled()) {
                    Logger.d(TAG, "MotionEvent.ACTION_CANCEL");
                }
                startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public abstract boolean isAutoScrollEnabled();

    public void stopAutoScroll() {
        if (FeatureSwitch.isEnabled()) {
            Logger.d(TAG, "stopAutoScroll");
        }
        handler.removeCallbacks(autoScrollTask);

    }


    public void startAutoScroll() {
        if (FeatureSwitch.isEnabled()) {
            Logger.d(TAG, "startAutoScroll");
        }
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);

    }

    @Override
    protected void onAttachedToWindow() {

        if (FeatureSwitch.isEnabled()) {
            Logger.d(TAG, "onDetachedFromWindow");
        }
        // Arms the timer before the superclass attach logic runs.
        startAutoScroll();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (FeatureSwitch.isEnabled()) {
            Logger.d(TAG, "onDetachedFromWindow");
        }
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
