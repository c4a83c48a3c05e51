/*
 * NewIcon whose checked state is read from FeedbackNotifier.hasNewFeedback for this view's context
 * each time isChecked is called.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.activity.feedback.FeedbackNotifier;

public class FeedbackNewIcon extends NewIcon {

	public FeedbackNewIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return FeedbackNotifier.hasNewFeedback(getContext());
	}

}
