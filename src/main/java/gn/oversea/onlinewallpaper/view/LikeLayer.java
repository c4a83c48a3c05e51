/*
 * Serves as a plain ListView subclass that is only inflated from XML, with no added behaviour.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LikeLayer extends ListView{
    public LikeLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
