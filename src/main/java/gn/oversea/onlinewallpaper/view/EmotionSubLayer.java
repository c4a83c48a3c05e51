/*
 * Defines the lifecycle and data hooks that EmotionLayer drives on a sub layer, plus a single
 * Releasable listener that notifyChanged fires. Subclasses implement attach, enter, leave and
 * destroy, along with getting and binding an EmotionItem. saveState only passes a position to the
 * shared ToastHelper.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import gn.oversea.onlinewallpaper.util.ToastHelper;

public abstract class EmotionSubLayer extends FrameLayout {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    /**
     * The ToastHelper singleton, fetched once per instance.
     */
    private ToastHelper settings = ToastHelper.getInstance();

    protected abstract void onAttach(Context context);

    protected abstract void onDestroy();

    protected abstract void onEnter();

    protected abstract void onLeave();

    protected abstract EmotionItem getData();

    protected abstract void bindData(EmotionItem dataItem);

    /**
     * Nothing is stored here: the position goes only to ToastHelper.showToast with this view's
     * context.
     */
    protected void saveState(int position) {
        settings.showToast(getContext(), position);
    }

    /**
     * 内容更新回掉
     *
     */
    private Releasable listener;

    protected abstract void onLayerSelected(int position);

    /**
     * Calls release on the listener if one is set; with none it does nothing.
     */
    public void notifyChanged() {
        if (listener != null) {
            listener.release();
        }
    }

    /**
     * Holds one listener; a new call replaces the old one, and null clears it.
     */
    public void setListener(Releasable listener) {
        this.listener = listener;
    }



    public EmotionSubLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
