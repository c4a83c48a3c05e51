/*
 * An ImageView that runs an optional callback after each layout pass.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CutImageView extends ImageView {
	
	private ActionCallback layoutCallback = null;

	public CutImageView(Context context) {
		super(context);
	}

	public CutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CutImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLayoutCallback(ActionCallback callback) {
		layoutCallback = callback;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The superclass lays out first, so the callback sees the view's final size and position.
		super.onLayout(changed, left, top, right, bottom);
		// Without a callback, layout proceeds with no extra step.
		if (layoutCallback != null) {
			layoutCallback.execute();
		}
	}
}
