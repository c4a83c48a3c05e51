/*
 * Pages of equal width sit side by side, and scrolling to page index times stride centres that
 * page. The stride is child 0's width plus the spacing. A drag moves the scroll position within
 * bounds. On release, snapToPage starts a Scroller animation, and computeScroll steps it. When the
 * animation ends, computeScroll commits the page, updates the indicator and calls the index
 * callback. Each scroll change feeds a progress value, measured in pages, to the indicator and the
 * scroll listener. initPages must run before layout, reset or touch handling, because it creates
 * the Scroller.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A horizontal pager of fixed-size pages narrower than itself, so the neighbours of the centred
 * page show. A drag moves the pages and drives the indicator; on release they snap to a page,
 * which is then reported to the index callback.
 */
public abstract class HorPagedView extends ViewGroup {
    /**
     * Length in milliseconds of the snap animation passed to startScroll.
     */
    private static final int SNAP_DURATION = 300;
    /**
     * Release speed in pixels per second above which any drag toward a neighbour flips the page,
     * even before the midpoint.
     */
    private static final int FLING_VELOCITY = 500;
    protected boolean mAllowLongPress = true;
    protected int mTouchSlop;
    protected int mCurrentPage;
    /**
     * Target page of the running snap, or -1 when there is none. computeScroll copies it into
     * mCurrentPage once the Scroller finishes.
     */
    private int mNextPage = -1;
    private int mPageSpacing;
    /**
     * Fixed at ACTION_DOWN for the touch-slop test. mLastMotionX moves with each drag step
     * instead.
     */
    private float mDownX;
    private float mLastMotionX;
    private boolean mScrolling;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private ViewIndexCallback mIndexCallback;
    private ItemScrollListener mScrollListener;
    private EmotionIndicator mIndicator;

    public HorPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip their own drawing by default; this turns it on for the pager.
        setWillNotDraw(false);
    }

    /**
     * The constructor does not call this. A subclass must, before the first layout, because
     * onLayout and onTouchEvent dereference mScroller.
     */
    protected void initPages() {
        mScroller = new Scroller(getContext());
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mCurrentPage = 0;
    }

    public abstract void refreshPages();

    public abstract void refreshPage(int page, boolean immediate);

    public void setPageSpacing(int spacing) {
        mPageSpacing = spacing;
        requestLayout();
    }

    /**
     * Only the children present now are scaled; pages added later keep their own scale.
     */
    public void setPageScale(float scale) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void setIndexCallback(ViewIndexCallback callback) {
        mIndexCallback = callback;
    }

    public void setScrollListener(ItemScrollListener listener) {
        mScrollListener = listener;
    }

    public void setIndicator(EmotionIndicator indicator) {
        mIndicator = indicator;
    }

    /**
     * Back to the first page, before the pages are rebuilt.
     */
    public void reset() {
        // mNextPage is cleared after the stop, so computeScroll cannot commit the interrupted
        // target as the current page.
        mScroller.forceFinished(true);
        mNextPage = -1;
        mCurrentPage = 0;
        scrollTo(0, 0);
        if (mIndicator != null) {
            mIndicator.reset();
        }
    }

    /**
     * Uses child 0's width for every page, so pages are expected to share one width. With no
     * children the stride is 0.
     */
    private int getPageStride() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredWidth() + mPageSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A positive layout width is taken as exact pixels. MATCH_PARENT or WRAP_CONTENT,
            // which are not positive, get the pager's full width. Height follows the same rule.
            int w = lp.width > 0 ? lp.width : width;
            int h = lp.height > 0 ? lp.height : MeasureSpec.getSize(heightMeasureSpec);
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps the tallest child's height within the limit of the parent's height
        // spec.
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int stride = getPageStride();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: in a 1080 px pager with 720 px pages and spacing 40, the stride is 760.
            // Page 0 starts at 180 and page 1 at 940, so 140 px of page 1 shows beside page 0.
            int left = (getMeasuredWidth() - child.getMeasuredWidth()) / 2 + i * stride;
            int top = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // During a snap animation the scroll is left to the Scroller. Otherwise a relayout would
        // jump straight to the current page and cut the animation short.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentPage * stride, 0);
        }
    }

    /**
     * How far the pages have moved off the current page, in pages: above 0 toward the previous
     * one, below 0 toward the next.
     */
    public float getScrollProgress() {
        int stride = getPageStride();
        if (stride == 0) {
            return 0;
        }
        // Example: with stride 760 on page 1 and scrollX 988, progress is (760 - 988) / 760 =
        // -0.3, which is 30% of the way toward page 2.
        float progress = (mCurrentPage * stride - getScrollX()) / (float) stride;
        // Clamped to [-1, 1], so a drag of more than one page still reads as at most one page
        // away.
        return Math.max(-1, Math.min(1, progress));
    }

    /**
     * The indicator is first pointed at the current page and then given the fractional offset. The
     * listener receives the current page's view with the same value.
     */
    public void applyScrollProgress(float progress) {
        if (mIndicator != null) {
            mIndicator.select(mCurrentPage);
            mIndicator.onScroll(progress);
        }
        if (mScrollListener != null) {
            mScrollListener.onItemScrolled(getPageAt(mCurrentPage), mCurrentPage, progress);
        }
    }

    protected void onScrollProgress(float progress) {
        applyScrollProgress(progress);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs for drags and for every frame of a snap, so the indicator follows both.
        onScrollProgress(getScrollProgress());
    }

    protected void onTouchSlopExceeded() {
        cancelLongPress();
    }

    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        // Example: with a slop of 16 px and a scale of 1, the drag starts only once the finger is
        // more than 16 px from where it went down.
        if (!mScrolling && Math.abs(ev.getX() - mDownX) > mTouchSlop * touchSlopScale) {
            mScrolling = true;
            // Measuring from here, not from mDownX, stops the pages from jumping by the slop
            // distance when the drag begins.
            mLastMotionX = ev.getX();
            // From here on the parent, such as a vertical list, cannot take the gesture away.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    protected void determineHorizontalScroll(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A tracker is obtained for each gesture and recycled at its end.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running snap at its current offset. mNextPage stays set, so the
                // release branch can finish that snap.
                mScroller.forceFinished(true);
                mDownX = mLastMotionX = ev.getX();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                determineHorizontalScroll(ev);
                if (mScrolling) {
                    // Example: 3 pages with stride 760 give a maximum scroll of 1520. With one
                    // page or none the maximum is 0.
                    int max = Math.max(0, (getChildCount() - 1) * getPageStride());
                    // Moving the finger left raises scrollX, which brings the next page in.
                    int x = (int) (getScrollX() + mLastMotionX - ev.getX());
                    scrollTo(Math.max(0, Math.min(max, x)), 0);
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    float progress = getScrollProgress();
                    int page = mCurrentPage;
                    // Example: progress 0.2 at +800 px/s, a rightward fling, goes to the previous
                    // page. Progress 0.2 at 300 px/s snaps back to the current page.
                    if (progress > 0.5f || (progress > 0 && velocity > FLING_VELOCITY)) {
                        page--;
                    } else if (progress < -0.5f || (progress < 0 && velocity < -FLING_VELOCITY)) {
                        page++;
                    }
                    snapToPage(page);
                } else if (mNextPage >= 0 || getScrollX() != mCurrentPage * getPageStride()) {
                    snapToPage(mNextPage >= 0 ? mNextPage : mCurrentPage);
                }
                mScrolling = false;
                // The tracker is recycled for ACTION_CANCEL as well as ACTION_UP, so one is never
                // kept between gestures.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        // Returning true for every event keeps the whole gesture, including ACTION_DOWN, in this
        // view.
        return true;
    }

    private void snapToPage(int page) {
        // Keeps the page within range. With no children, min gives -1 and max raises it to 0.
        page = Math.max(0, Math.min(getChildCount() - 1, page));
        mNextPage = page;
        // The distance is measured from the current scrollX, so a snap that starts mid-drag or
        // mid-animation still ends exactly on the page's offset.
        mScroller.startScroll(getScrollX(), 0, page * getPageStride() - getScrollX(), 0, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, each frame scrolls and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else if (mNextPage >= 0) {
            mCurrentPage = mNextPage;
            mNextPage = -1;
            if (mIndicator != null) {
                mIndicator.select(mCurrentPage);
                mIndicator.setActivePage(mCurrentPage);
            }
            if (mIndexCallback != null) {
                // Called when a page settles, not on a tap, despite the method name.
                mIndexCallback.onItemClick(getPageAt(mCurrentPage), mCurrentPage);
            }
        }
    }
}
