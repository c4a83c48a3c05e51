/*
 * A FrameLayout with no behaviour of its own, giving layouts a distinct element type.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Element extends FrameLayout {

	public Element(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
