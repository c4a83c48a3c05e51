/*
 * Row for the info list detail screen that shows either an ad or a two-cell content row. It
 * toggles the two children so that only one of them is visible.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;

public class InfoListDetailElement extends LinearLayout {

	private AdDescriptionContent adContent;
	private InfoListElementContent listContent;

    public InfoListDetailElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * An ad appears only at adapter position 0 and only when bingAD is true. Every other row hides
	 * the ad and binds the content together with its category. Example: bingAD true at position 1
	 * gives a content row.
	 */
	public void bind(String category, int adapterPos, Object content, boolean bingAD) {
		if (bingAD && adapterPos == 0) {
			bindAd(content);
		} else {
			adContent.setVisibility(View.GONE);
			listContent.setVisibility(View.VISIBLE);
			listContent.bindCategory(category, adapterPos, content);
		}
	}

	private void bindAd(Object content) {
		adContent.setVisibility(View.VISIBLE);
		adContent.bind(content);
		listContent.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adContent = (AdDescriptionContent) findViewById(R.id.ad);
		listContent = (InfoListElementContent) findViewById(R.id.mito_element_item);
	}
}
