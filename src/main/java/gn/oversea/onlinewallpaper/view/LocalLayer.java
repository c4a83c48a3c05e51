/*
 * A ListView that adds only the XML-inflation constructor and no behavior of its own.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LocalLayer extends ListView {

    public LocalLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
