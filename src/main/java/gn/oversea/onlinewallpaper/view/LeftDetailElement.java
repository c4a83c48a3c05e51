/*
 * Wraps a single ElementContent child, looked up after inflation. setElement makes that child
 * visible and hands it the page number and data to bind.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;

public class LeftDetailElement extends LinearLayout {
    private ElementContent content;

    public LeftDetailElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Works only after onFinishInflate, which sets content.
     */
    public void setElement(int page, Object data) {
        content.setVisibility(VISIBLE);
        content.bindItem(page, data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (ElementContent) findViewById(R.id.left_element_item);
    }
}
