/*
 * Header container for the user's own wallpapers. After inflation it titles itself from
 * R.string.mywallpaper and hands back-view clicks to a LocalGroupCloseListener built with this
 * group.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;

public class LocalGroup extends FrameLayout {

    private View.OnClickListener clickListener = new LocalGroupCloseListener(this);

    public LocalGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.back).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.title)).setText(R.string.mywallpaper);
    }

}
