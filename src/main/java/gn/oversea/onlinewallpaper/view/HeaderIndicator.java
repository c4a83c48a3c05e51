/*
 * Two-tab indicator that finds a left and a right TextView after inflation and switches which one
 * carries the selected state and the selected background. Titles and click listeners are passed
 * straight to the two tabs. Because the tab fields stay null until onFinishInflate runs,
 * setTitles, setClickListeners, selectLeft and selectRight must be called only after inflation, or
 * they throw a NullPointerException.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;

public class HeaderIndicator extends LinearLayout {

    /**
     * Both background drawables are resolved once here, so every selection switch reuses the same
     * two Drawable objects instead of looking up resources again.
     */
    public HeaderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedDrawable = context.getResources().getDrawable(R.drawable.mine_tab_scroller_selected);
        unselectedDrawable = context.getResources().getDrawable(R.drawable.mine_tab_scroller_unselected);
    }

    private TextView leftTab;
    private TextView rightTab;

    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    /**
     * Keeps the deprecated setBackgroundDrawable call in one place, so the warning suppression
     * covers only this call.
     */
    @SuppressWarnings("deprecation") private void applyBackground(TextView view,
                                                                  Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }

    public void selectLeft() {
        leftTab.setSelected(true);
        rightTab.setSelected(false);
        applyBackground(leftTab, selectedDrawable);
        applyBackground(rightTab, unselectedDrawable);
    }

    public void setTitles(int leftTitleRes, int rightTitleRes) {
        this.leftTab.setText(leftTitleRes);
        this.rightTab.setText(rightTitleRes);
    }

    public void setClickListeners(OnClickListener leftListener,
                                  OnClickListener rightListener) {
        this.leftTab.setOnClickListener(leftListener);
        this.rightTab.setOnClickListener(rightListener);
    }

    /**
     * Mirror of selectLeft with the calls in a different order. The end state is the same: the
     * right tab is selected and has the selected drawable, and the left tab has neither.
     */
    public void selectRight() {
        applyBackground(leftTab, unselectedDrawable);
        applyBackground(rightTab, selectedDrawable);
        rightTab.setSelected(true);
        leftTab.setSelected(false);
    }

    /**
     * The tabs can only be looked up here, because the layout's children exist only once inflation
     * has finished. The ids state_left and state_right must be TextViews, or the casts fail.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        leftTab = (TextView) findViewById(R.id.state_left);
        rightTab = (TextView) findViewById(R.id.state_right);
    }
}
