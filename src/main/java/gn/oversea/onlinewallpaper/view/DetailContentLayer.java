/*
 * A layer that animates its own vertical scroll. A Scroller with a decelerating curve is built
 * after inflation. Each animate call starts from the Scroller's current Y, and computeScroll, run
 * as the view draws, applies every step with scrollTo and asks for another frame until the
 * animation ends.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class DetailContentLayer extends FrameLayout {
	public static final String TAG = "DetailContentLayer";

	/** 滚动动画执行时间。 */
	private static final int ANIMATION_DURATION = 500;

	/** Scroller 对象。 */
	private Scroller scroller;

	public DetailContentLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 使当前内容从当前位置移动到顶部。只支持垂直位移。
	 */
	public void animateScrollToTop() {
		// Scrolling by minus the start always ends at 0, e.g. from 300 it scrolls -300 over 500
		// ms.
		int startY = scroller.getCurrY();
		int deltaY = -startY;
		scroller.startScroll(0, startY, 0, deltaY, ANIMATION_DURATION);
		postInvalidate();
	}

	/**
	 * 滚动动画。只支持垂直滚动。
	 * 
	 * @param dy
	 */
	public void animateScrollBy(int dy) {
		// The start is the Scroller's last position, so dy is relative to where the previous
		// animation left off.
		int startY = scroller.getCurrY();
		scroller.startScroll(0, startY, 0, dy, ANIMATION_DURATION);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		scroller = new Scroller(getContext(), new DecelerateInterpolator(2));
	}

}
