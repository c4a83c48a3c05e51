/*
 * A ListView that adds showScrollBars, a public way to call the protected awakenScrollBars so
 * outside code can briefly show the list's scroll bars.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaseListView extends ListView {


    public BaseListView(Context context) {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showScrollBars() {
        awakenScrollBars();
    }

}
