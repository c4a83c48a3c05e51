/*
 * Wires the back control to a LikeGroupBackClickListener and sets the title to the liked-wallpaper
 * string once the layout has inflated.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;

public class LikeGroup extends FrameLayout {
    /**
     * Created during construction, before onFinishInflate attaches it.
     */
    private View.OnClickListener backClickListener = new LikeGroupBackClickListener(this);

    public LikeGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.back).setOnClickListener(backClickListener);
        ((TextView) findViewById(R.id.title)).setText(R.string.likewallpaper);
    }
}
