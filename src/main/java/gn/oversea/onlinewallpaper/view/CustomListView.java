/*
 * A list that declines to intercept a move that has gone farther horizontally than vertically from
 * the down point, so horizontal swipes reach its children.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {
	private float lastDownX = 0f;
	private float lastDownY = 0f;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastDownX = ev.getX();
			lastDownY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastDownX) > Math
					.abs(ev.getY() - lastDownY)) {
				// E.g. down at (100,100) and a move to (140,120): 40 exceeds 20, so the list does
				// not take the gesture.
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
