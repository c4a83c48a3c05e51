/*
 * Forwards page and network events from StateLayer to one EmotionSubLayer. Showing the page runs
 * the network-checked load and then attaches the sub layer. createContent calls the sub layer's
 * onEnter and loadContent its onLeave, while a lost network destroys it and shows the loading
 * state.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.R;

/**
 * Layer for the Emotion channel. It holds a single vertical sub layer.
 */
public class EmotionLayer extends StateLayer {
    private EmotionSubLayer verLayer;


    public EmotionLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateVerLayer() {
        verLayer.onAttach(getContext());
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // The load is started before the sub layer is attached.
        loadWithNetworkCheck(getContext());
        updateVerLayer();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
    }

    @Override
    protected void createContent() {
        verLayer.onEnter();
    }

    @Override
    protected void loadContent() {
        verLayer.onLeave();
    }

    /**
     * Tears the sub layer down first, then falls back to the loading view.
     */
    @Override
    public void onNetworkUnavailable() {
        verLayer.onDestroy();
        showLoading();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // verLayer stays null until inflation finishes, so none of the hooks above may run before
        // then; the layout must contain layer_ver of this type.
        verLayer = (EmotionSubLayer) findViewById(R.id.layer_ver);

    }
}
