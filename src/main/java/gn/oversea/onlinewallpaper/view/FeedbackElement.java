/*
 * Fills one feedback row from a FeedbackInfo, passing each field through WallpaperUtil.getHtmlText
 * and giving the content a default-answer string as second argument, then stripes the row by
 * position.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.item.FeedbackInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class FeedbackElement extends LinearLayout {

	public FeedbackElement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * The item must be a FeedbackInfo; each cast fails otherwise.
	 */
	public void bindItem(int position, ItemInfo item) {
		Spanned title = WallpaperUtil.getHtmlText(((FeedbackInfo) item).title, "");
		Spanned qus_time = WallpaperUtil.getHtmlText(((FeedbackInfo) item).submit_time, "");
		Spanned content = WallpaperUtil.getHtmlText(((FeedbackInfo) item).content,
				getContext().getString(R.string.feedback_default_answer));
		Spanned ans_time = WallpaperUtil.getHtmlText(((FeedbackInfo) item).update_time, "");
		((TextView) findViewById(R.id.title)).setText(title);
		((TextView) findViewById(R.id.qus_time)).setText(qus_time);
		((TextView) findViewById(R.id.content)).setText(content);
		((TextView) findViewById(R.id.ans_time)).setText(ans_time);
		setStripeBackground(position);
	}

	private void setStripeBackground(int position) {
		// Even positions such as 0 and 2 get the single-line color, odd positions the double-line
		// color.
		if (position % 2 == 0) {
			setBackgroundResource(R.color.feedback_single_line_color);
		} else {
			setBackgroundResource(R.color.feedback_double_line_color);
		}
	}
}
