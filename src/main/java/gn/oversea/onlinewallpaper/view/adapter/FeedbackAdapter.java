/*
 * Lists ItemInfo feedback rows and, when animation is on, drops each bound row in from above with
 * a bounce. getView binds the row, then animateItem builds a fresh AnimatorSet and either starts
 * or cancels it according to the animate flag, which setAnimate can change at any time.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;
import gn.oversea.onlinewallpaper.view.FeedbackElement;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {
	private ArrayList<ItemInfo> items;
	private Context context;
	/**
	 * Read on every getView, so a change takes effect from the next row that is bound.
	 */
	private boolean animate;
	
	public FeedbackAdapter(Context context, ArrayList<ItemInfo> items) {
		this(context, items, false);
	}
	
	public FeedbackAdapter(Context context, ArrayList<ItemInfo> items, boolean animate) {
		this.context = context;
		this.items = items;
		this.animate = animate;
	}
	
	/**
	 * An animator is built even when animation is off; cancelling a set that was never started
	 * leaves the view as it is.
	 */
	private void animateItem(int position, View view) {
		Animator animator = createAnimator(position, view);
		if(animate) {
			animator.start();
		}
		else {
			animator.cancel();
		}
	}
	
	private Animator createAnimator(int position, View view) {
		int duration = context.getResources().getInteger(R.integer.config_animate_feedback_duration);
		AnimatorSet as = AnimatorHelper.createAnimatorSet();
		// Starts one view height above the final spot: a 120-pixel row moves from -120 to 0, while
		// a view not yet laid out reports height 0 and does not move.
		ObjectAnimator tran = AnimatorHelper.animateProperty(view, "translationY", new float[]{-view.getHeight(), 0f});
		tran.setInterpolator(new BounceInterpolator());
		ObjectAnimator alpha = AnimatorHelper.animateProperty(view, "alpha", new float[]{0f, 1f});
		alpha.setInterpolator(new LinearInterpolator());
		
		as.setDuration(duration);
		
		// Only the first row also fades in from transparent; other rows move without any change to
		// alpha.
		if(position == 0) {
			as.play(tran).with(alpha);
		}
		else {
			as.play(tran);
		}
		
		return as;
	}
	
	public void setAnimate(boolean animate) {
		this.animate = animate;
	}
	
	public boolean isAnimate() {
		return animate;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemInfo item = items.get(position);
		View view = null;
		if(convertView != null) {
			view = convertView;
		}
		else {
			view = LayoutInflater.from(context).inflate(R.layout.feedback_item, null);
			view.setTag(item);
		}
		
		((FeedbackElement)view).bindItem(position, item);
		// Runs on every bind, recycled views included, so scrolling back to a row replays the drop
		// while animation is on.
		animateItem(position, view);
		return view;
	}
}
