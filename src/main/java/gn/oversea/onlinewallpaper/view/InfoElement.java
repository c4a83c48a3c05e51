/*
 * List row wrapper that finds its InfoElementContent child after inflation, then forwards each
 * bound item and its row index to that child.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.R;

public class InfoElement extends Element {

	public InfoElement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private InfoElementContent content;

	public void setItem(int index, Object o) {
		content.bindItem(index, o);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = (InfoElementContent) findViewById(R.id.content);
	}
}
