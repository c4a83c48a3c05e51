/*
 * Horizontal pager that shows one child at a time and turns pages by drag, fling, scrollToNext or
 * scrollToPrevious, wrapping between the last and first child. onInterceptTouchEvent and
 * onTouchEvent track the start point, the active pointer and a VelocityTracker, turn the finger
 * offset into a page fraction and pass it to onPageOffset. That method moves the neighbor views
 * through three CameraTransformHelper snapshots. When a gesture ends, a Scroller animates the
 * remaining offset, and computeScroll feeds it back into onPageOffset. dispatchDraw draws at most
 * two children with a black shadow between them, and a listener hears page, drag-direction and
 * scroll-state changes.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewGroupPager extends ViewGroup {
    private static final int MIN_FLING_DP = 25; // minimum fling distance (in dp)
    private static final int SCROLL_SLOP_DP = 2; // threshold for intercepting the touch event

    private static final int NO_PAGE = -1;
    private static final int INVALID_POINTER_ID = -1;

    /** Time to scroll to next page (in milisecond) */
    private static final int SCROLL_DURATION_MS = 900;

    private static final Interpolator SCROLL_INTERPOLATOR = new EaseOutQuartInterpolator();

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * DIRECTION_LEFT is used when the previous page comes in (finger moving right, or
     * scrollToPrevious), and DIRECTION_RIGHT when the next page comes in; dispatchDraw picks the
     * neighbor by this value.
     */
    public static final int DIRECTION_LEFT = -1;
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_RIGHT = 1;

    /**
     * scrollState holds one of the SCROLL_STATE_* values and changes only through setScrollState,
     * which notifies the listener; dragDirection returns to DIRECTION_NONE when the state goes
     * idle.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    private int dragDirection = DIRECTION_NONE;

    private int minFlingVelocity; // the minimum fling velocity (in pixels/sec)
    private int maxFlingVelocity; // the maximum fling velocity (in pixels/sec)
    private int minFlingDistance; // the minimum fling distance (in pixels)
    private int scrollSlop; // threshold for intercepting the touch event

    /**
     * Alpha of the black layer drawn between the two children, derived from the page offset: about
     * 0 at rest and up to about 102 at a full page; invalidateSnapshots sets it back to 0.
     */
    private int shadowAlpha;

    /**
     * Animates a horizontal offset in pixels from the gesture start; that offset is never applied
     * as a view scroll, only read back by computeScroll.
     */
    private Scroller scroller;

    private ActionCallback2 tapListener;
    private PageChangeListener pageChangeListener;

    private VelocityTracker velocityTracker;
    /**
     * Half the system touch slop, set in init, used both to start drags and to recognise taps.
     */
    private int touchSlop;

    private boolean isBeingDragged;
    private boolean isMovingVertically;
    private float downX; // start X coordinate
    private float downY; // start Y coordinate
    private float lastX; // last X coordinate
    private float lastY; // last Y coordinate
    /**
     * Id of the pointer that drives the drag, or INVALID_POINTER_ID once a gesture has ended.
     */
    private int activePointerId;

    /**
     * These states are handed to the snapshot helpers before each transform, and drawChild uses a
     * state's matrix only for the child that is its target.
     */
    private TransformState leftTransform = new TransformState();
    private TransformState rightTransform = new TransformState();

    private boolean isTracking = false;

    /**
     * Finger distance from downX in pixels, positive when moving right; scrollToNext and
     * scrollToPrevious start their animation from it, and it is zeroed on return to idle when a
     * listener is set.
     */
    private float dragOffset = 0;

    private int currentPage;

    /**
     * Full measured width, used as the translation that brings a child, laid out one page to the
     * right, onto the screen.
     */
    private int pageWidth;

    /**
     * Views around currentPage chosen by updateNeighbors with wrap-around; with exactly two
     * children prev and next are the same view.
     */
    private View currentView = null;
    private View nextView = null;
    private View prevView = null;

    /**
     * Helpers for the previous, current and next views, retargeted whenever updateNeighbors
     * rebuilds.
     */
    private CameraTransformHelper leftSnapshot = new CameraTransformHelper();
    private CameraTransformHelper centerSnapshot = new CameraTransformHelper();
    private CameraTransformHelper rightSnapshot = new CameraTransformHelper();

    /**
     * isInvalidated forces the next updateNeighbors to rebuild and limits drawChild to the current
     * page; isForward is true right after the page changed; lastSnapshotPage of -1 means no
     * neighbors have been computed yet.
     */
    private boolean isInvalidated = false;
    private boolean isForward = false;
    private int lastSnapshotPage = -1;

    public ViewGroupPager(Context context) {
        super(context);
        init();
    }

    public ViewGroupPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A fling (distance above minFlingDistance and speed above minFlingVelocity) moves one page
     * against the velocity sign; otherwise a drag past half a page moves one page against the drag
     * direction, and the result wraps. With 4 children on page 0, a rightward fling gives -1,
     * which wraps to 3.
     */
    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
        int targetPage = currentPage;
        if (Math.abs(deltaX) > minFlingDistance && Math.abs(velocity) > minFlingVelocity) {
            if (velocity > 0) {
                targetPage--;
            } else {
                targetPage++;
            }
        } else if (Math.abs(pageOffset) > 0.5f && deltaX < 0) {
            targetPage++;
        } else if (Math.abs(pageOffset) > 0.5f && deltaX > 0) {
            targetPage--;
        }

        if (targetPage < 0) {
            targetPage = getChildCount() - 1;
        } else if (targetPage > getChildCount() - 1) {
            targetPage = 0;
        }

        // Only change current page if the target page is within bounds
        targetPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));

        return targetPage;
    }

    // Returns 0 when the view is not a child
    private int childIndexOf(View child) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (child == getChildAt(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * With a width of 1080, an offset of -540 gives -0.5 pages.
     */
    private float pageFraction(float offset) {
        return offset / getWidth();
    };

    /**
     * isForward records whether the page really changed, which decides draw order in dispatchDraw;
     * the listener hears only real changes here.
     */
    private void setCurrentPage(int currentPage) {
        if (this.currentPage == currentPage) {
            isForward = false;
        } else {
            this.currentPage = currentPage;
            isForward = true;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(this.currentPage);
            }
        }
    }

    /**
     * The current page keeps its translation because onLayout and updateNeighbors shift it by
     * -pageWidth to keep it on screen; resetting a neighbor to 0 moves it back off screen.
     */
    private void resetTranslationX(View v) {
        View c = getChildAt(currentPage);
        if (v == null || v == c) return;
        v.setTranslationX(0);
    }

    /**
     * Always returns true so callers redraw, and clears isForward so dispatchDraw draws the
     * current page first, under the neighbor.
     */
    private boolean onDragUpdate(float x) {
        onPageOffset(pageFraction(computeDragOffset(x)));
        isForward = false;
        return true;
    }

    private float computeDragOffset(float x) {
        dragOffset = x - downX;
        return dragOffset;
    }

    /**
     * Used for a leftward drag, with pageOffset from 0 down to -1: the current view is offset by a
     * quarter of the drag while the next view comes in from one width away. With width 1080 and
     * pageOffset -0.5, the current view's offset is -135, the next view's is 540 and shadowAlpha
     * is 51.
     */
    private void applyRightOffset(float pageOffset) {
        if (dragDirection != DIRECTION_RIGHT) {
            dragDirection = DIRECTION_RIGHT;
            if (pageChangeListener != null) pageChangeListener.onDragDirection(dragDirection);
        }

        centerSnapshot.setTransformState(leftTransform);
        rightSnapshot.setTransformState(rightTransform);

        // If the center helper reports no width, the right helper's width is used; if both are 0,
        // nothing moves.
        float width = centerSnapshot.getWidth();
        if (width == 0) width = rightSnapshot.getWidth();

        if (width > 0) {
            centerSnapshot.setOffset(pageOffset * width / 4, 0);
            shadowAlpha = (int) (-0.4f * pageOffset * 256.0f);
            rightSnapshot.setOffset(width * (1.0f + pageOffset), 0);

            centerSnapshot.applyTransform();
            rightSnapshot.applyTransform();
        }
    }

    /**
     * With a single child there is nothing to page, so only taps are detected: down records the
     * start point and up is compared against it.
     */
    private void handleSingleTouch(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            handleTap(event);
        }
    }

    /**
     * Receives the raw fraction minus 1, so a rightward drag of 0.25 pages arrives as -0.75. With
     * width 1080, the previous view's offset is -810, the current view's is 67.5 and shadowAlpha
     * is 25.
     */
    private void applyLeftOffset(float pageOffset) {
        if (dragDirection != DIRECTION_LEFT) {
            dragDirection = DIRECTION_LEFT;
            if (pageChangeListener != null) pageChangeListener.onDragDirection(dragDirection);
        }
        leftSnapshot.setTransformState(leftTransform);
        centerSnapshot.setTransformState(rightTransform);

        float width = leftSnapshot.getWidth();
        if (width == 0) width = centerSnapshot.getWidth();

        if (width > 0) {
            leftSnapshot.setOffset(pageOffset * width, 0);
            shadowAlpha = (int) (0.4f * (pageOffset + 1.0f) * 256.0f);
            centerSnapshot.setOffset(width * (pageOffset + 1.0f) / 4, 0);

            leftSnapshot.applyTransform();
            centerSnapshot.applyTransform();
        }
    }

    /**
     * A tap is an up that stays under touchSlop from the down point on both axes; with touchSlop
     * 8, moving 5 px right and 3 px down still counts.
     */
    private void handleTap(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float xDiff = Math.abs(x - downX);
        float yDiff = Math.abs(y - downY);

        if (xDiff < touchSlop && yDiff < touchSlop && tapListener != null) {
            tapListener.onComplete();
        }
    }

    private void resetTouchState() {
        isBeingDragged = false;
        isMovingVertically = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Called from onTouchEvent; it starts a drag when horizontal travel exceeds touchSlop or
     * exceeds vertical travel, then places lastX one slop from downX in the drag direction.
     */
    private void checkStartDrag(MotionEvent motionEvent) {
        int pointerIndex = motionEvent.findPointerIndex(activePointerId);
        int pointerCount = motionEvent.getPointerCount();
        if (pointerIndex != -1 && pointerIndex <= pointerCount - 1) {
            final float x = motionEvent.getX(pointerIndex);
            final float xDiff = Math.abs(x - lastX);
            final float y = motionEvent.getY(pointerIndex);
            final float yDiff = Math.abs(y - lastY);

            if (xDiff > touchSlop || xDiff > yDiff) {
                isBeingDragged = true;
                updateNeighbors();
                lastX = x - downX > 0 ? downX + touchSlop : downX - touchSlop;
                setScrollState(SCROLL_STATE_DRAGGING);
            }
        }
    }

    /**
     * Acts only while settling, so calling it when idle or during a drag changes nothing.
     */
    private void finishSettle() {
        if (scrollState == SCROLL_STATE_SETTLING) {
            scroller.abortAnimation();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    /**
     * The settle runs in pixels relative to the gesture start, from deltaX to diff page widths.
     * diff is forced to ±1 when wrapping makes the index difference point against the drag: with 3
     * children, dragging right from page 0 wraps to page 2, giving diff -2, which becomes 1. With
     * width 1080 and deltaX 300, the scroll then runs from 300 to 1080.
     */
    private void finishFling(MotionEvent motionEvent) {
        // Handle as a flinging action
        final VelocityTracker velocityTracker = this.velocityTracker;
        // Velocity comes out in pixels per second, capped at maxFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000 /* 1 sec */, maxFlingVelocity);

        final float x = motionEvent.getX(motionEvent
                .findPointerIndex(activePointerId));
        final int deltaX = (int) (x - downX);
        final int velocity = (int) velocityTracker
                .getXVelocity(activePointerId);
        float pageOffset = (float) (deltaX) * 1.0F / getWidth();
        int targetChildIndex = determineTargetPage(currentPage, pageOffset,
                velocity, deltaX);
        int diff = currentPage - targetChildIndex;
        if (deltaX > 0 && diff < 0) {
            diff = 1;
        } else if (deltaX < 0 && diff > 0) {
            diff = -1;
        }
        int newX = (diff * getWidth()) - deltaX;
        scroller.startScroll(deltaX, 0, newX, 0, SCROLL_DURATION_MS);
        postInvalidate();

        // The page changes after the scroll has started, so isForward is true while settling and
        // dispatchDraw draws the new page on top.
        setCurrentPage(targetChildIndex);

        setScrollState(SCROLL_STATE_SETTLING);
        activePointerId = INVALID_POINTER_ID;
        resetTouchState();
    }

    private void resetAllTranslations() {
        resetTranslationX(currentView);
        resetTranslationX(nextView);
        resetTranslationX(prevView);
    }

    private void cancelTouch(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTracking = false;
            activePointerId = INVALID_POINTER_ID;
            isMovingVertically = false;

            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }

    private void handleTouch(MotionEvent eventUnhandled) {
        // Masking strips the pointer index so that secondary pointer down and up events reach
        // their own cases.
        final int action = eventUnhandled.getAction() & MotionEvent.ACTION_MASK;

        boolean needsInvalidate = false;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Per the Scroller contract, aborting jumps a running settle to its final position.
            scroller.abortAnimation();
            downX = eventUnhandled.getX();
            lastX = downX;
            downY = eventUnhandled.getY();
            activePointerId = eventUnhandled.getPointerId(0);
            break;

        case MotionEvent.ACTION_MOVE:
            if (!isBeingDragged) {
                checkStartDrag(eventUnhandled);
            }

            if (isBeingDragged) {
                if (activePointerId != INVALID_POINTER_ID) {
                    final int activePointerIndex = eventUnhandled.findPointerIndex(activePointerId);
                    if (activePointerIndex != -1) {
                        final float x = eventUnhandled.getX(activePointerIndex);
                        // lastX follows the finger, but the drag offset is always measured from
                        // downX.
                        needsInvalidate |= onDragUpdate(lastX = x);
                    }
                }
            }
            break;

        case MotionEvent.ACTION_POINTER_DOWN: {
            final int index = eventUnhandled.getActionIndex();
            final float x = eventUnhandled.getX(index);
            lastX = x;
            activePointerId = eventUnhandled.getPointerId(index);
            break;
        }

        case MotionEvent.ACTION_POINTER_UP:
            onPointerUp(eventUnhandled);
            // onPointerUp may have switched the active pointer, so lastX is read from whichever
            // pointer is active now.
            lastX = eventUnhandled.getX(eventUnhandled.findPointerIndex(activePointerId));
            break;

        case MotionEvent.ACTION_UP:
            if (isBeingDragged) {
                finishFling(eventUnhandled);
            }
            handleTap(eventUnhandled);
            break;

        case MotionEvent.ACTION_CANCEL:
            if (isBeingDragged) {
                // A cancelled drag animates from the current offset back to 0, leaving the page
                // unchanged.
                scroller.startScroll((int) dragOffset, 0, (int) -dragOffset, 0, SCROLL_DURATION_MS);
                setScrollState(SCROLL_STATE_SETTLING);
                postInvalidate();
                activePointerId = INVALID_POINTER_ID;
                resetTouchState();
            }
            break;
        }

        if (needsInvalidate) {
            postInvalidate();
        }
    }

    /**
     * Converts dp constants with screen density; 25 dp at density 3 gives a minFlingDistance of 75
     * px.
     */
    void init() {
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        final Context context = getContext();

        scroller = new Scroller(context, SCROLL_INTERPOLATOR);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop() / 2;
        minFlingVelocity = configuration
                .getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration
                .getScaledMaximumFlingVelocity();

        final float density = context.getResources().getDisplayMetrics().density;

        minFlingDistance = (int) (MIN_FLING_DP * density);
        scrollSlop = (int) (SCROLL_SLOP_DP * density);
    }

    /**
     * A positive fraction (finger moving right) is shifted by -1 and goes to the previous view; 0
     * or below goes to the next view. Nothing moves while currentView is null, which is the case
     * before any neighbors are computed and with a single child.
     */
    public void onPageOffset(float pageOffset) {
        if (currentView != null) {
            if (pageOffset > 0) {
                applyLeftOffset(pageOffset - 1.0f);
            } else {
                applyRightOffset(pageOffset);
            }
        }
    }

    /**
     * Repeated states are ignored. On return to idle with a listener set, the drag offset and
     * direction are reset and the listener hears the current page again, so it gets onPageChanged
     * both from setCurrentPage and at the end of the settle.
     */
    public void setScrollState(int newScrollState) {
        if (scrollState == newScrollState) {
            return;
        }

        scrollState = newScrollState;
        if (pageChangeListener != null) {
            pageChangeListener.onSettled(scrollState);
            if (scrollState == SCROLL_STATE_IDLE) {
                dragOffset = 0;
                dragDirection = DIRECTION_NONE;
                pageChangeListener.onPageChanged(currentPage);
                pageChangeListener.onDragDirection(dragDirection);
            }
        }
    }

    /**
     * A down while a settle still has more than scrollSlop pixels to go catches the page: the
     * animation stops and a drag starts at once, so the event is intercepted. Otherwise any nearly
     * finished settle is ended.
     */
    protected void onInterceptDown(MotionEvent motionEvent) {
        lastX = downX = motionEvent.getX();
        lastY = downY = motionEvent.getY();
        activePointerId = motionEvent.getPointerId(0);
        isMovingVertically = false;
        // Refreshes getCurrX so the remaining distance is measured from the current point of the
        // animation.
        scroller.computeScrollOffset();
        if (scrollState == SCROLL_STATE_SETTLING
                && Math.abs(scroller.getFinalX() - scroller.getCurrX()) > scrollSlop) {
            scroller.abortAnimation();
            isBeingDragged = true;
            dragDirection = DIRECTION_NONE;
            if (pageChangeListener != null)
                pageChangeListener.onDragDirection(dragDirection);
            updateNeighbors();
            setScrollState(SCROLL_STATE_DRAGGING);
        } else {
            isBeingDragged = false;
            finishSettle();
        }
    }

    public void setTapListener(ActionCallback2 tapListener) {
        this.tapListener = tapListener;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Starts a drag only when horizontal travel exceeds both touchSlop and the vertical travel;
     * vertical travel beyond touchSlop instead marks the gesture as vertical, and
     * onInterceptTouchEvent then leaves later events to the children.
     */
    protected void onInterceptMove(MotionEvent motionEvent) {
        final int pointerId = activePointerId;
        if (pointerId != INVALID_POINTER_ID) {
            final int pointerIndex = motionEvent.findPointerIndex(pointerId);

            // Reads lastY, which is set on the down event, so yDiff is taken from there.
            final float x = motionEvent.getX(pointerIndex);
            final float dx = x - lastX;
            final float xDiff = Math.abs(dx);
            final float y = motionEvent.getY(pointerIndex);
            final float yDiff = Math.abs(y - lastY);

            if (xDiff > touchSlop && xDiff > yDiff) {
                isBeingDragged = true;
                updateNeighbors();
                setScrollState(SCROLL_STATE_DRAGGING);
                lastX = dx > 0 ? downX + touchSlop : downX - touchSlop;
            } else {

                if (yDiff > touchSlop) {
                    isMovingVertically = true;
                }
            }

            if (isBeingDragged) {
                if (onDragUpdate(x)) {
                    invalidate();
                }
            }
        }
    }

    /**
     * Wraps from the first child to the last; with two or more children diff is always 1, so the
     * scroll ends one page width to the right. With a single child diff is 0 and the offset
     * animates back to 0.
     */
    public void scrollToPrevious() {
        int targetChildIndex = currentPage - 1;
        if (targetChildIndex < 0) {
            targetChildIndex = getChildCount() - 1;
        } else if (targetChildIndex > getChildCount() - 1) {
            targetChildIndex = 0;
        }

        // Only change current page if the target page is within bounds
        targetChildIndex = Math.max(0, Math
                .min(targetChildIndex, getChildCount() - 1));

        int diff = currentPage - targetChildIndex;
        if (diff < 0) {
            diff = 1;
        }
        // Runs before setCurrentPage, so the neighbors are those of the page being left.
        updateNeighbors();
        int currX = (int) dragOffset;
        int newX = (diff * getWidth()) - currX;
        scroller.startScroll(currX, 0, newX, 0, SCROLL_DURATION_MS);
        // Cleared only after its value has been taken as the start x.
        dragOffset = 0;
        if (pageChangeListener != null) {
            dragDirection = DIRECTION_LEFT;
            pageChangeListener.onDragDirection(dragDirection);
        }
        setCurrentPage(targetChildIndex);

        setScrollState(SCROLL_STATE_SETTLING);
        isBeingDragged = false;
        invalidate();
    }

    protected void onInterceptCancel(MotionEvent motionEvent) {
        isBeingDragged = false;
        isMovingVertically = false;
        activePointerId = INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * While the scroller runs, its x goes through onPageOffset as a page fraction. Once it stops
     * with no drag active, the snapshots are invalidated and neighbor translations reset once,
     * guarded by isInvalidated, and the state returns to idle.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            onPageOffset(pageFraction((float) scroller.getCurrX()));
            postInvalidate();
        } else if (!isBeingDragged) {
            if (!isInvalidated) {
                invalidateSnapshots();
                resetAllTranslations();
            }
            finishSettle();
        }
    }

    /**
     * Wraps from the last child to the first; with two or more children diff is always -1, so the
     * scroll ends one page width to the left.
     */
    public void scrollToNext() {
        int targetChildIndex = currentPage + 1;
        if (targetChildIndex < 0) {
            targetChildIndex = getChildCount() - 1;
        } else if (targetChildIndex > getChildCount() - 1) {
            targetChildIndex = 0;
        }

        // Only change current page if the target page is within bounds
        targetChildIndex = Math.max(0, Math.min(targetChildIndex, getChildCount() - 1));

        int diff = currentPage - targetChildIndex;
        if (diff > 0) {
            diff = -1;
        }
        int currX = (int) dragOffset;
        updateNeighbors();
        int newX = (diff * getWidth()) - currX;
        scroller.startScroll(currX, 0, newX, 0, SCROLL_DURATION_MS);
        dragOffset = 0;
        if (pageChangeListener != null) {
            dragDirection = DIRECTION_RIGHT;
            pageChangeListener.onDragDirection(dragDirection);
        }
        setCurrentPage(targetChildIndex);

        setScrollState(SCROLL_STATE_SETTLING);
        isBeingDragged = false;
        invalidate();
    }

    /**
     * When the active pointer lifts, tracking moves to index 0, or to index 1 if index 0 lifted,
     * and the velocity tracker is cleared so the old pointer's motion is not counted in the fling.
     */
    protected void onPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.

            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * With two or more children, only the current page and one neighbor are drawn: the previous
     * page for DIRECTION_LEFT, the next page otherwise, with wrap-around, and a black layer of
     * shadowAlpha goes between them. With 3 children, page 0 and DIRECTION_LEFT, the neighbor is
     * child 2.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        final int count = getChildCount();
        if (count <= 1) {
            super.dispatchDraw(canvas);
        } else {

            final long drawingTime = getDrawingTime();

            View from, to;
            int left, right;

            // After a page change the new current page goes second and is drawn on top; otherwise
            // the current page goes first, under the neighbor.
            if (isForward) {
                right = currentPage;
                left = currentPage == 0 ?
                        (dragDirection == DIRECTION_LEFT ? count - 1 : (currentPage + 1))
                        : (currentPage == count - 1 ?
                                (dragDirection == DIRECTION_LEFT ? currentPage - 1 : 0)
                                : (dragDirection == DIRECTION_LEFT ? currentPage - 1
                                        : currentPage + 1));
            } else {
                left = currentPage;
                right = currentPage == 0 ?
                        (dragDirection == DIRECTION_LEFT ? count - 1 : (currentPage + 1))
                        : (currentPage == count - 1 ?
                                (dragDirection == DIRECTION_LEFT ? currentPage - 1 : 0)
                                : (dragDirection == DIRECTION_LEFT ? currentPage - 1
                                        : currentPage + 1));
            }

            from = getChildAt(left);
            to = getChildAt(right);

            drawChild(canvas, from, drawingTime);
            canvas.drawARGB(shadowAlpha, 0, 0, 0);
            drawChild(canvas, to, drawingTime);
        }
    }

    /**
     * When idle or invalidated, only the current page is drawn, untransformed. During a drag or
     * settle, a child is drawn only if it is the target of leftTransform or rightTransform and
     * that state's matrix is not identity or the state is active, with that matrix applied.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = false;
        if (scrollState == SCROLL_STATE_IDLE || isInvalidated) {
            if (childIndexOf(child) == currentPage) {
                more = super.drawChild(canvas, child, drawingTime);
            }
        } else {
            if (child == leftTransform.target) {
                if (!leftTransform.matrix.isIdentity() || leftTransform.active) {
                    canvas.save();
                    canvas.concat(leftTransform.matrix);
                    more = super.drawChild(canvas, child, drawingTime);
                    canvas.restore();
                }
            } else if (child == rightTransform.target) {
                if (!rightTransform.matrix.isIdentity() || rightTransform.active) {
                    canvas.save();
                    canvas.concat(rightTransform.matrix);
                    more = super.drawChild(canvas, child, drawingTime);
                    canvas.restore();
                }
            }
        }
        return more;
    }

    /**
     * Rebuilds only when the page differs from lastSnapshotPage or after invalidateSnapshots.
     * Neighbors wrap: with 3 children on page 0, prev is child 2 and next is child 1. With exactly
     * two children, prev and next are the same view.
     */
    public void updateNeighbors() {
        int page = currentPage;
        boolean neighborsChanged = false;
        if (page != lastSnapshotPage) {
            lastSnapshotPage = page;
            neighborsChanged = true;
        }
        if (!isInvalidated && !neighborsChanged) {
            return;
        }
        isInvalidated = false;
        int childCount = getChildCount();
        if (childCount == 1) {
            currentView = null;
        } else {
            // first update neighbors according to the current page
            currentView = getChildAt(page);
            if (page == 0) {
                if (childCount - 1 == page + 1) {
                    nextView = getChildAt(page + 1);
                    prevView = nextView;
                } else {
                    prevView = getChildAt(childCount - 1);
                    nextView = getChildAt(page + 1);
                }
            } else if (page == childCount - 1) {
                if (page - 1 == 0) {
                    prevView = getChildAt(page - 1);
                    nextView = prevView;
                } else {
                    prevView = getChildAt(page - 1);
                    nextView = getChildAt(0);
                }
            } else {
                prevView = getChildAt(page - 1);
                nextView = getChildAt(page + 1);
            }

            // Brings the neighbors on screen, since onLayout places every child one page to the
            // right.
            if (prevView != null) prevView.setTranslationX(-pageWidth);
            if (nextView != null) nextView.setTranslationX(-pageWidth);
            // then notify the snapshot helpers to update their views
            leftSnapshot.setTargetView(prevView);
            centerSnapshot.setTargetView(currentView);
            rightSnapshot.setTargetView(nextView);
        }

    }

    /**
     * Makes the next updateNeighbors rebuild and clears the shadow and draw order; computeScroll
     * calls it when a settle finishes.
     */
    public void invalidateSnapshots() {
        isInvalidated = true;
        shadowAlpha = 0;
        isForward = false;
        lastSnapshotPage = -1;
        leftSnapshot.refresh();
        centerSnapshot.refresh();
        rightSnapshot.refresh();
    }

    /**
     * Never intercepts with fewer than two children. Up and cancel clear the gesture and are not
     * intercepted. Once a drag has started, later events are taken; once the gesture is vertical,
     * they are left to the children. Events that reach the end feed the velocity tracker, and the
     * result is whether a drag is under way.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (getChildCount() <= 1) {
            return false;
        }

        final int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            onInterceptCancel(motionEvent);
            return false;
        } else if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            } else if (isMovingVertically) {
                return false;
            }
        }
        switch (action) {
        case MotionEvent.ACTION_MOVE:
            onInterceptMove(motionEvent);
            break;

        case MotionEvent.ACTION_DOWN:
            onInterceptDown(motionEvent);
            break;

        case MotionEvent.ACTION_POINTER_UP:
            onPointerUp(motionEvent);
            break;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);

        return isBeingDragged;
    }

    /**
     * Every visible child is placed one view width to the right of the padded origin, off screen;
     * only the current page is brought back by a translation of -pageWidth.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getWidth();
        final int offsetX = width;
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int childLeft = paddingLeft;
        final int childTop = paddingTop;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(offsetX + childLeft, childTop, offsetX + childLeft
                        + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
        if (childCount > 0) {
            if (currentPage >= 0 && currentPage < childCount) {
                getChildAt(currentPage).setTranslationX(-pageWidth);
            }
        }
    }

    /**
     * The size comes from the parent's specs, or 0 when unspecified. Each visible child gets
     * exactly the padded size, while pageWidth keeps the full width including padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));

        pageWidth = getMeasuredWidth();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * Consumes every event. With one child only taps are detected; with more, a down flagged at a
     * screen edge is declined, and other events feed the velocity tracker and go to handleTouch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 1) {
            return true;
        }

        final int action = event.getAction();
        if (getChildCount() == 1) {
            handleSingleTouch(event);
        } else {
            if (isTracking) {
                cancelTouch(event);
            } else {
                final int edgeFlags = event.getEdgeFlags();
                if (action == MotionEvent.ACTION_DOWN && edgeFlags != 0) {
                    return false;
                }

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                handleTouch(event);
            }
        }
        return true;
    }
}
