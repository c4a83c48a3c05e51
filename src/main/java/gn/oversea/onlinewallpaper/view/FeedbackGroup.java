/*
 * LinearLayout subclass with only the attribute-set constructor used by XML inflation, adding no
 * behavior.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FeedbackGroup extends LinearLayout {

	public FeedbackGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
