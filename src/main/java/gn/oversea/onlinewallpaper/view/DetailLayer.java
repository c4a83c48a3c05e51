/*
 * A RelativeLayout with no behaviour of its own, giving layouts a distinct type.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DetailLayer extends RelativeLayout {

	public DetailLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
