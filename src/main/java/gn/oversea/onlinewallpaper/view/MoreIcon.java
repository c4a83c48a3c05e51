/*
 * Shows a badge child when there is an upgrade the user has not yet opened from the upgrade row,
 * or when there is new feedback. isChecked works out that state from UpgradeHelper and
 * FeedbackNotifier. setChecked only toggles the badge and does not read that state itself.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.feedback.FeedbackListener;
import gn.oversea.onlinewallpaper.activity.feedback.FeedbackNotifier;
import gn.oversea.onlinewallpaper.activity.data.UpgradeHelper;

public class MoreIcon extends RelativeLayout implements FeedbackListener {
	View badgeView;

	public MoreIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean hasNewUpgrade() {
		// Passes true to hasLocalInfo, unlike MoreFrameLayer's upgrade-needed test, which passes
		// false.
		return UpgradeHelper.hasLocalInfo(getContext(), true);// Recorded
																// already?
	}

	private boolean hasNoUpgradeRecord() {
		return !(UpgradeHelper.isTouched(getContext()));// Click already?
	}

	private boolean shouldShowUpgradeBadge() {
		return hasNewUpgrade() && hasNoUpgradeRecord();
	}

	private boolean hasNewFeedback() {
		return FeedbackNotifier.hasNewFeedback(getContext());
	}

	@Override
	public void setChecked(boolean isChecked) {
		// badgeView is only found in onFinishInflate, so calling this earlier throws
		// NullPointerException.
		if (isChecked) {
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isChecked() {
		return shouldShowUpgradeBadge() || hasNewFeedback();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		badgeView = findViewById(R.id.new_icon);
	}

}
