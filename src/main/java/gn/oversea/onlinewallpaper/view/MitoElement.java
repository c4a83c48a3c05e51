/*
 * Wraps a MitoElementContent child that is found after inflation and forwards page and data set to
 * it. setItem must not run before onFinishInflate, or content is null.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.R;

public class MitoElement extends Element {

	private MitoElementContent content;

	public MitoElement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItem(int page, Object dataSet) {
		content.bindItem(page, dataSet);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = (MitoElementContent) findViewById(R.id.content);
	}

}
