/*
 * Horizontal pager that uses the angle of a drag to decide whether to scroll pages, scroll with a
 * scaled threshold, or hand the gesture back to its parent. dispatchTouchEvent records the down
 * point, asks the parent not to intercept, and classifies the first move with a horizontal offset
 * in handleSwipe. On release, a move of at most TAP_SLOP pixels counts as a tap that may report
 * the current page to the listener. setState scales all pages for the spring-loaded mode, and
 * onDraw can paint a background behind the visible area.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import gn.oversea.onlinewallpaper.R;

public class PicturePage extends HorPagedView {
    /**
     * Bounds for the drag angle that handleSwipe gets from atan(|dy| / |dx|) in radians; a
     * 45-degree drag gives about 0.785, which lies between the two.
     */
    static final float SWIPE_ANGLE_MIN = 0.523598775f, SWIPE_ANGLE_MAX = 1.04719755f;
    /**
     * Largest extra factor added to the scale passed to determineScrollingStart.
     */
    static final float SCALE_FACTOR = 4.0f;
    /**
     * Pixels of movement on each axis up to which a release counts as a tap.
     */
    private static final int TAP_SLOP = 10;
    private float mBackgroundAlpha = 0;
    ViewSwapCallback mListener;
    /**
     * Starts at -1 so that ensureArrays allocates on its first call.
     */
    private int mLastChildCount = -1;
    private PointF mDown = new PointF();
    private PointF mCurrent = new PointF();
    /**
     * Set once a move has been classified; later moves skip handleSwipe until the next ACTION_DOWN
     * clears it.
     */
    private boolean mIsSwiping = false;
    boolean mDrawBackground = true;
    private Drawable mBackground;
    private DragMode mState = DragMode.NORMAL;

    private float[] mSavedAlphas;
    private float[] mSavedScales;
    private Rect mTempRect = new Rect();


    public PicturePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicturePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mAllowLongPress = false;
        setPageSpacing(context.getResources().getDimensionPixelSize(R.dimen.emotion_header_container_space));
        initPages();
    }

    /**
     * Reallocates both arrays whenever the child count differs from mLastChildCount, so setState
     * can index them for every child.
     */
    private void ensureArrays() {
        final int childCount = getChildCount();
        if (mLastChildCount != childCount) {
            mSavedAlphas = new float[childCount];
            mSavedScales = new float[childCount];
        }
    }

    /**
     * Both positions come from getLocationInWindow, so the result is in this pager's own
     * coordinates. Example: a pager at (0, 100) and a child at (40, 160) measuring 200 x 300 give
     * left 40, top 60, right 240 and bottom 360.
     */
    private void computeRelativeRect(View child, Rect inOutRect) {
        final int[] location = new int[2];
        this.getLocationInWindow(location);
        final int parentX = location[0];
        final int parentY = location[1];
        child.getLocationInWindow(location);
        final int left = location[0] - parentX;
        final int top = location[1] - parentY;
        final int right = left + child.getMeasuredWidth();
        final int bottom = top + child.getMeasuredHeight();
        inOutRect.set(left, top, right, bottom);
    }

    private boolean isPointInChild(float x, float y, int childIndex) {
        final View c = getPageAt(childIndex);
        boolean inChild = false;
        if (c != null) {
            computeRelativeRect(c, mTempRect);
            // The comparisons are strict, so a point exactly on an edge is outside. A hit calls
            // the listener with the page as both view arguments, so mListener must be set;
            // handleTap checks that.
            inChild = (x < mTempRect.right && x > mTempRect.left && y < mTempRect.bottom && y > mTempRect.top);
            if (inChild) {
                mListener.onViewSwapped(c, childIndex, c);
            }
        }
        return inChild;
    }

    private void handleSwipe(MotionEvent ev) {
        // Offsets are absolute values, so the angle lies between 0 and pi/2 whatever the drag
        // direction.
        float offsetX = Math.abs(ev.getX() - mDown.x);
        float offsetY = Math.abs(ev.getY() - mDown.y);
        // A move with no horizontal offset leaves mIsSwiping false, so the next move tries again.
        if (Float.compare(offsetX, 0.0f) != 0) {
            mIsSwiping = true;
            float theta = (float) Math.atan(offsetY / offsetX);
            if (offsetX > mTouchSlop || offsetY > mTouchSlop) {
                onTouchSlopExceeded();
            }
            // Steep drags above SWIPE_ANGLE_MAX let the parent intercept again, undoing the
            // request made on ACTION_DOWN.
            if (theta > SWIPE_ANGLE_MAX) {
                ViewParent parent = getParent();
                parent.requestDisallowInterceptTouchEvent(false);
            } else if (theta > SWIPE_ANGLE_MIN) {
                // The scale grows with the angle, from 1 at SWIPE_ANGLE_MIN to 5 at
                // SWIPE_ANGLE_MAX. For a 45-degree drag (theta 0.785) it is 1 + sqrt(0.5) * 4,
                // about 3.83.
                float scale = 1.0f + ((float) Math.sqrt((theta - SWIPE_ANGLE_MIN) / SWIPE_ANGLE_MIN)) * SCALE_FACTOR;
                super.determineScrollingStart(ev, scale);
            } else {
                // Shallow drags below SWIPE_ANGLE_MIN go to the base class's horizontal scroll
                // check.
                super.determineHorizontalScroll(ev);
            }
        }
    }

    /**
     * Overridden empty, so base-class page refreshes have no effect on this pager; refreshPage
     * below is handled the same way.
     */
    @Override
    public void refreshPages() {
        // Do nothing
    }

    @Override
    protected void onScrollProgress(float progress) {
        applyScrollProgress(progress);
    }

    @Override
    public void refreshPage(int page, boolean immediate) {
        // Do nothing
    }

    /**
     * The listener is only reached through isPointInChild, which calls it when the point lies on
     * the current page; the if body itself is empty.
     */
    public void handleTap(MotionEvent event) {
        if (mListener != null && isPointInChild(event.getX(), event.getY(), mCurrentPage)) {
        }
    }

    public void setListener(ViewSwapCallback listener) {
        mListener = listener;
    }

    public void setState(DragMode state, int statePage) {
        // Nothing happens when the state is unchanged. Scroll progress is re-applied under the old
        // state before mState changes.
        if (mState != state) {
            ensureArrays();
            applyScrollProgress(getScrollProgress());
            boolean wasSmall = mState == DragMode.NORMAL;
            mState = state;
            boolean small = state == DragMode.SPRING_LOADED;
            // Spring-loaded pages are drawn at 0.8 of their size; every other state uses full
            // size.
            float finalScaleFactor = small ? 0.8f : 1.0f;

            if (state != DragMode.NORMAL) {
                if (wasSmall) {
                    setPageScale(finalScaleFactor);
                } else {
                    setPageScale(finalScaleFactor);
                }
            } else {
                // Returning to NORMAL sets page spacing to 0, not back to the dimension set in the
                // constructor.
                setPageSpacing(0);
                setPageScale(1.0f);
            }

            final int screenCount = getChildCount();
            for (int i = 0; i < screenCount; i++) {
                final View layout = getChildAt(i);
                // Unless spring-loaded, every page but the current one gets target alpha 0. The
                // current alpha and this target are stored in mSavedAlphas and mSavedScales, and
                // only the scale is applied here.
                float finalAlpha = (!small && i != mCurrentPage) ? 0.0f : 1.0f;

                float currentAlpha = layout.getAlpha();

                mSavedAlphas[i] = currentAlpha;
                mSavedScales[i] = finalAlpha;

                layout.setScaleX(finalScaleFactor);
                layout.setScaleY(finalScaleFactor);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mCurrent.x = ev.getX();
        mCurrent.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDown.x = ev.getX();
            mDown.y = ev.getY();
            mIsSwiping = false;
            final ViewParent p = getParent();
            // Stops ancestors from taking the gesture; handleSwipe lifts this for steep drags.
            p.requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!mIsSwiping) {
                handleSwipe(ev);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Moving at most 10 px on both axes counts as a tap, which is consumed without
            // scrolling; a snap that the down stopped is still finished.
            if (Math.abs((mCurrent.x - mDown.x)) <= TAP_SLOP && Math.abs((mCurrent.y - mDown.y)) <= TAP_SLOP) {
                handleTap(ev);
                super.onTouchEvent(ev);
                return true;
            } else {
                // A longer release runs the angle check once more, with the final position, before
                // the base class handles it.
                handleSwipe(ev);
            }
            return super.onTouchEvent(ev);
        }
        // Every event ends in super.onTouchEvent and super.dispatchTouchEvent is never called, so
        // this pager handles events itself rather than dispatching them to its children.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackground != null && mBackgroundAlpha > 0.0f && mDrawBackground) {
            // mBackgroundAlpha runs from 0 to 1; for example 0.5 becomes 127.
            int alpha = (int) (mBackgroundAlpha * 255);
            mBackground.setAlpha(alpha);
            // The bounds are shifted by the scroll offset, so the background stays over the
            // visible area while the content scrolls.
            mBackground.setBounds(getScrollX(), 0, getScrollX() + getMeasuredWidth(), getMeasuredHeight());
            mBackground.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
