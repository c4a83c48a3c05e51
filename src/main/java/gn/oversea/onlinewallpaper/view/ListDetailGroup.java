/*
 * Binds the back control to a ListDetailClickListener when inflation finishes, and gives
 * same-package code a way to close the host activity.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;

public class ListDetailGroup extends RelativeLayout{
    private View.OnClickListener backClickListener = new ListDetailClickListener(this);

    public ListDetailGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view's context must be a BaseActivity, or the cast throws.
     */
    final void finishHost() {
        ((BaseActivity) getContext()).finish();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.back).setOnClickListener(backClickListener);
    }
}
