/*
 * Callbacks a page implements to react to network loss, showing and hiding, enabling, loading
 * display, retry and finish.
 */
package gn.oversea.onlinewallpaper.activity.data;

/**
 * 加载状态回调
 */
public interface LoadStateCallback {
    void onNetworkUnavailable();
    void onPageShow();
    void onPageHide();
    void setPageEnabled(boolean enabled);
    void setLoadingVisible(boolean visible);
    void onRetry();
    void onFinish();
}
