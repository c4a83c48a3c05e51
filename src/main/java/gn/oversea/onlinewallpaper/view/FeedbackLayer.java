/*
 * ListView of feedback rows that turns off its adapter's animation on every touch event it is
 * offered, then intercepts as ListView does; it also reports whether it is scrolled fully to the
 * top.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import gn.oversea.onlinewallpaper.view.adapter.FeedbackAdapter;

public class FeedbackLayer extends ListView {

	public FeedbackLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isAtTop() {
		// True only when the first row is position 0 and its top edge is not above the list; an
		// empty list has no child, so it returns false.
		return getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0;
	}

	/** {@inheritDoc} */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		resetAdapterState();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Requires the adapter to be a FeedbackAdapter; the cast fails otherwise.
	 */
	private void resetAdapterState() {
		((FeedbackAdapter) getAdapter()).setAnimate(false);
	}
}
