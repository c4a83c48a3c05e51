/*
 * WebView with a 5-pixel-high horizontal ProgressBar added as a child, paired with a
 * ProgressChromeClient built with this view. Scrolling moves the bar to the current scroll offset,
 * so it stays at the top left of the visible page.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    ProgressBar progressBar;
    OnTextListener scrollListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so the bar is placed by x and y; it starts at 0, 0 and
        // fills the width.
        progressBar.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                5, 0, 0));
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient(this));
    }

    public void setScrollListener(OnTextListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast matches the AbsoluteLayout.LayoutParams set in the constructor.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
