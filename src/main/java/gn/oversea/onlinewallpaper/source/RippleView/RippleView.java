/*
 * A TextView that draws a translucent circle growing from the touch-down point. Each ACTION_DOWN
 * cancels any running ripple and starts a 300 ms animator whose radius grows from 0 to the view's
 * diagonal, redrawing on every frame. The listener hears only ripples that finish without being
 * cancelled. The last radius stays drawn until resetRipple clears it once the animation has
 * stopped.
 */
package gn.oversea.onlinewallpaper.source.RippleView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A tab label that spreads a ripple from the touch point; the ripple stays until resetRipple.
 */
public class RippleView extends TextView {
    private static final long RIPPLE_DURATION = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;
    private ValueAnimator animator;
    private RippleCompleteListener listener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White at alpha 0x33, about 20 percent opacity.
        paint.setColor(0x33ffffff);
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Clears a ripple that has finished; one still spreading runs on to its listener.
     */
    public void resetRipple() {
        if (animator == null || !animator.isRunning()) {
            radius = 0;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            centerX = event.getX();
            centerY = event.getY();
            if (animator != null) {
                // Cancelling the old animator flags it as cancelled, so after a quick second tap
                // only the new ripple reports completion.
                animator.cancel();
            }
            // The diagonal reaches every corner from any touch point inside the view; a 300 by 400
            // view gives 500.
            animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
            animator.setDuration(RIPPLE_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radius = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                // One flag per animator, because a cancel is followed by an end callback and this
                // keeps the end from reporting a cancelled ripple.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled && listener != null) {
                        listener.onComplete();
                    }
                }
            });
            animator.start();
        }
        // The TextView's own result is returned, so the ripple alone never consumes a touch.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the text stays on top of it.
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
        super.onDraw(canvas);
    }
}
