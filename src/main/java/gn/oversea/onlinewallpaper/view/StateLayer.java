/*
 * Abstract frame layout base for pages that show loading and no-content states through a
 * LoadingAndNoContent child. Some calls change that child's state directly through setState, while
 * showLoading, showContent and requestShow post message codes to a StateLayerHandler built around
 * this layer. The child is found only in onPageShow, so loadWithNetworkCheck, showNoContent and
 * hideAll need onPageShow to have run first. Subclasses supply createContent and loadContent.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.LoadStateCallback;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.NetworkUtils;
import gn.oversea.onlinewallpaper.util.ToastHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public abstract class StateLayer extends FrameLayout implements LoadStateCallback {
    private static final String TAG = "StateLayer";

    /**
     * Message codes sent as empty messages to the handler, which is created with a reference to
     * this layer.
     */
    protected static final int MSG_LOADING = 1;
    protected static final int MSG_CONTENT = 2;
    protected static final int MSG_SHOW = 3;
    protected static final int MSG_HIDE = 4;

    private LoadingAndNoContent loadingView;

    protected abstract void createContent();

    protected abstract void loadContent();

    private ToastHelper dataManager = ToastHelper.getInstance();

    private Handler handler = new StateLayerHandler(this);

    public StateLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs synchronously on the caller's thread, unlike the handler-based calls, so like any view
     * change it belongs on the UI thread.
     */
    private void setState(ContentState state) {
        Logger.d(TAG, "setState: " + state);
        loadingView.setState(state);
    }

    private void sendStateMessage(int msgWhat) {
        handler.sendEmptyMessage(msgWhat);
    }

    protected void showLoading() {
        sendStateMessage(MSG_LOADING);
    }

    protected void loadData(int loadType) {
        dataManager.showToast(getContext(),loadType);
    }

    protected void loadWithNetworkCheck(Context context) {
        // With no network only a toast appears and the loading view keeps its current state;
        // otherwise it switches to LOADING.
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            WallpaperUtil.showToast(context, R.string.no_network);
        } else {
            setState(ContentState.LOADING);
        }
    }

    protected void requestShow(boolean isShow) {
        sendStateMessage(isShow ? MSG_SHOW : MSG_HIDE);
    }

    protected void showContent() {
        sendStateMessage(MSG_CONTENT);
    }

    protected void showNoContent() {
        setState(ContentState.NOCONTENT);
    }

    protected void hideAll() {
        setState(ContentState.GONE);
    }

    protected void onContentChanged(boolean isFresh) {

    }
    
    @Override
    public void onPageShow() {
        // loadingView stays null until this runs.
        loadingView = (LoadingAndNoContent) findViewById(R.id.loading_and_nocontent);
    }
    
    @Override
    public void setLoadingVisible(boolean isVisible) {
        if (getVisibility() != android.view.View.VISIBLE) setVisibility(android.view.View.VISIBLE);
    }
    
    @Override
    public void onPageHide() {

    }
    
    @Override
    public void onFinish() {
        
    }

    @Override
    public void setPageEnabled(boolean isEnabled) {
        if (getVisibility() != android.view.View.GONE) setVisibility(android.view.View.GONE);
    }

    @Override
    public void onRetry() {

    }
}
