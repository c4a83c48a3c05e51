/*
 * A ListView that stretches slightly in height when the user drags past its first or last item,
 * then springs back. EdgeScrollListener, installed as the real scroll listener in init, keeps
 * atTop and atBottom current. On each move, dispatchTouchEvent reads those flags and hands the
 * drag to onTopPull or onBottomPull, which clamp the pull distance and start the stretch. The
 * animating flag lets only one animation run at a time: play and recover calls are ignored while
 * it is set. The three listener classes clear it and use released and recoverScaled to decide when
 * to scale back.
 */
package gn.oversea.onlinewallpaper.source.scalelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import gn.oversea.onlinewallpaper.bussiness.FeatureSwitch;
import gn.oversea.onlinewallpaper.util.Logger;

public class PullScaleListView extends ListView {

    /**
     * Only gates the stretch that EdgeScrollListener starts when scrolling reaches an edge; the
     * touch-pull path in dispatchTouchEvent does not read it.
     */
    boolean pullEnabled = false;

    private final static long SCALE_DURATION = 100;
    private final static long RECOVER_DURATION = 300;
    /**
     * Target scaleY of the stretch; 1.03 makes a list 1000 px tall draw about 1030 px tall,
     * growing away from the pivot.
     */
    private final static float SCALE_FACTOR = 1.03f;

    private float lastY;
    private float touchStartY;
    private float deltaY;
    /**
     * Cap in pixels on deltaY. Past it, touchStartY is moved so the recorded start stays this far
     * behind the finger.
     */
    private final static float MAX_PULL_DISTANCE = 200;
    /**
     * True while a move sequence is being treated as a pull; while it is set, touchStartY is kept
     * instead of being reset on each move.
     */
    private boolean scaling = false;
    private boolean movedBeyondSlop;
    private int touchSlop;

    boolean atTop;
    boolean atBottom;
    /**
     * One-shot guard set in init so the first scroll callback after layout does not start an edge
     * animation; EdgeScrollListener clears it once an edge is seen.
     */
    boolean skipScrollCheck;
    /**
     * Set by up or cancel and cleared by down and move; ScaleBackAnimListener checks it to scale
     * back at once if the finger lifted during the stretch.
     */
    boolean released = false;
    boolean animating = false;
    /**
     * False means a stretch finished while the finger was still down, so the up handler has to
     * call recoverScale itself.
     */
    boolean recoverScaled = true;

    /**
     * Listener given through setOnScrollListener; the base class only ever holds
     * EdgeScrollListener, which forwards every callback to this one.
     */
    OnScrollListener userScrollListener;

    private static final String logTag = PullScaleListView.class.getSimpleName();

    public PullScaleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PullScaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public PullScaleListView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        skipScrollCheck = true;
        // The pivot sits at the top-left so a top stretch grows downward; playBottomAnim moves the
        // pivot to the bottom.
        setPivotX(0);
        setPivotY(0);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        // Calls super because the overridden setOnScrollListener only stores a user listener and
        // would not install the edge detector.
        super.setOnScrollListener(scrollListener);
    }

    private Animator.AnimatorListener topAnimListener = new ScaleBackAnimListener(this);

    /**
     * Starts the top stretch unless an animation is already running; the given listener decides
     * what happens when the stretch ends.
     */
    void playTopAnim(Animator.AnimatorListener animListener) {
        if (FeatureSwitch.isEnabled()) {
            Logger.d(logTag, "playTopAnim isAnimaing: " + animating);
        }
        if (!animating) {
            animating = true;

            setPivotX(0);
            setPivotY(0);
            ViewPropertyAnimator.animate(this).scaleY(SCALE_FACTOR)
                    .setDuration(SCALE_DURATION).setInterpolator(new AccelerateInterpolator()).setStartDelay(0).setListener(animListener);
        }
    }

    /**
     * Handles a move while at the top, where a downward drag gives a positive deltaY. Example:
     * touchStartY is 100 and the finger reaches 350, so deltaY is 250, over the 200 cap.
     * touchStartY becomes 150 and the next move measures from there, but this call keeps 250, so
     * no animation starts. A move back above the start gives a negative deltaY, which is zeroed
     * and ends the pull.
     */
    private boolean onTopPull(float evY) {
        boolean handled = false;

        if (deltaY > touchSlop) {
            movedBeyondSlop = true;
        }

        scaling = true;
        if (deltaY > MAX_PULL_DISTANCE) {
            touchStartY = evY - MAX_PULL_DISTANCE;
        } else if (deltaY < 0) {
            deltaY = 0;
            scaling = false;
        }

        if (deltaY <= MAX_PULL_DISTANCE) {
            if (deltaY > 0) {
                playTopAnim(topAnimListener);
            }
            if (deltaY != 0 && evY - lastY < 0) {
                handled = true;
            }
        }

        // Any non-zero pull counts as handled, which makes dispatchTouchEvent return false after
        // still passing the event to the list.
        if (deltaY != 0) {
            handled = true;
        }

        return handled;
    }

    /**
     * Animates scaleY back to 1 with an overshoot. ResetAnimListener only clears animating, so
     * nothing follows this animation.
     */
    final void recoverScale() {
        if (!animating) {
            animating = true;

            ViewPropertyAnimator.animate(this).scaleY(1.0f)
                    .setDuration(RECOVER_DURATION).setInterpolator(new OvershootInterpolator()).setListener(resetAnimListener);
        }
    }

    private Animator.AnimatorListener resetAnimListener = new ResetAnimListener(this);
    Animator.AnimatorListener bottomAnimListener = new RecoverAnimListener(this);

    void playBottomAnim(Animator.AnimatorListener animListener) {
        if (FeatureSwitch.isEnabled()) {
            Logger.d(logTag, "playBottomopAnim isAnimaing: " + animating);
        }
        if (!animating) {
            animating = true;

            setPivotX(0);
            // The pivot sits on the bottom edge so the stretch grows upward from the last item.
            setPivotY(getHeight());
            ViewPropertyAnimator.animate(this).scaleY(SCALE_FACTOR)
                    .setDuration(SCALE_DURATION).setInterpolator(new AccelerateInterpolator()).setStartDelay(0).setListener(animListener);
        }
    }

    /**
     * Mirror of onTopPull for the bottom edge, where an upward drag gives a negative deltaY. The
     * cap moves touchStartY 200 px below the finger, and a downward drag back past the start
     * zeroes deltaY and ends the pull.
     */
    private boolean onBottomPull(float evY) {
        boolean handled = false;

        if (Math.abs(deltaY) > touchSlop) {
            movedBeyondSlop = true;
        }

        scaling = true;
        if (Math.abs(deltaY) > MAX_PULL_DISTANCE) {
            touchStartY = evY + MAX_PULL_DISTANCE;
        } else if (deltaY > 0) {
            deltaY = 0;
            scaling = false;
        }

        if (Math.abs(deltaY) <= MAX_PULL_DISTANCE) {
            if (deltaY < 0) {
                // Uses the same scale-back listener as the top pull, so a finger that is still
                // down leaves the list stretched until it is released.
                playBottomAnim(topAnimListener);
            }
            if (deltaY != 0 && evY - lastY > 0) {
                handled = true;
            }
        }

        if (deltaY != 0) {
            handled = true;
        }

        return handled;
    }

    public void setPullEnabled(boolean enable) {
        this.pullEnabled = enable;
    }

    public boolean isPullEnabled() {
        return pullEnabled;
    }

    /**
     * Turns edge drags into pulls while still passing every event to the ListView so it keeps
     * scrolling. On up or cancel after a pull, it starts the scale back if a finished stretch was
     * waiting, and returns false when the finger had moved past the touch slop.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        float evY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                released = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                released = true;
                lastY = 0;

                if (scaling) {
                    scaling = false;

                    if (FeatureSwitch.isEnabled()) {
                        Logger.d(logTag, "MotionEvent.ACTION_UP bRecoverScaled: "
                                + recoverScaled);
                    }
                    if (!recoverScaled) {
                        recoverScale();
                    }

                    if (movedBeyondSlop) {
                        movedBeyondSlop = false;

                        super.dispatchTouchEvent(ev);
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                released = false;

                // First move of a possible pull: the start point is the current position, so
                // deltaY begins at 0.
                if (!scaling) {
                    touchStartY = evY;
                }

                deltaY = evY - touchStartY;

                if (atTop) {
                    handled = onTopPull(evY);
                    if (!handled) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // The list still receives the move, but the event is reported as not consumed.
                    super.dispatchTouchEvent(ev);
                    return false;
                } else if (atBottom) {
                    handled = onBottomPull(evY);
                    if (!handled) {
                        return super.dispatchTouchEvent(ev);
                    }
                    super.dispatchTouchEvent(ev);
                    return false;
                }

                // lastY is the reference for the direction tests in the pull handlers; it only
                // advances on moves away from the edges and is reset to 0 on up or cancel.
                lastY = evY;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private OnScrollListener scrollListener = new EdgeScrollListener(this);

    /**
     * Stores the listener instead of replacing EdgeScrollListener, which forwards each callback to
     * it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }
}
