/*
 * A GridView that can flash its scroll bars on demand and, when given a KeyCodeHandler, lets that
 * handler decide the result of touches landing outside every cell.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class BaseGridView extends GridView {

    private KeyCodeHandler touchInterceptor;


    public BaseGridView(Context context) {
        super(context);
    }

    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showScrollBars() {
        awakenScrollBars();
    }

    public void setTouchInterceptor(KeyCodeHandler touchInterceptor) {

        this.touchInterceptor = touchInterceptor;
    }


    /**
     * Without a handler it behaves as a plain GridView. A touch on no cell is still processed by
     * the grid, but the handler's answer for the masked action is returned; touches on a cell
     * return as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchInterceptor == null) {
            return super.onTouchEvent(ev);
        }
        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (pos == INVALID_POSITION) {
            super.onTouchEvent(ev);
            return touchInterceptor.handleKeyCode(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }

}
