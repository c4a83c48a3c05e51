/*
 * Switches one list row between an ad view and a normal element view. At any time exactly one of
 * the two is visible, chosen by the enableAd flag and the row position.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;

public class ListDetailElement extends LinearLayout {
    private AdDescriptionContent adContent;
    private ListElementContent elementContent;

    public ListDetailElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both child views must already be inflated.
     */
    private void showAd(Object object) {
        adContent.setVisibility(VISIBLE);
        adContent.bind(object);
        this.elementContent.setVisibility(GONE);
    }

    public void bind(String category, int position, Object object, boolean enableAd) {
        // The ad shows only when ads are enabled and the row is position 0. Every other case binds
        // the category content and hides the ad.
        if (!enableAd || position != 0) {
            adContent.setVisibility(GONE);
            elementContent.setVisibility(VISIBLE);
            elementContent.bindCategory(category, position, object);
            return;
        }
        showAd(object);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adContent = (AdDescriptionContent) findViewById(R.id.ad);
        elementContent = (ListElementContent) findViewById(R.id.mito_element_item);
    }
}
