/*
 * A ScrollView that adds showScrollBars, a public way to call the protected awakenScrollBars so
 * outside code can briefly show the view's scroll bars on demand.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BaseScrollView extends ScrollView {


    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showScrollBars() {
        awakenScrollBars();
    }

}
