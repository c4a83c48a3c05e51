package gn.oversea.onlinewallpaper.source.RippleView;

/**
 * Told when a RippleView's ripple has spread over the whole view.
 */
public interface RippleCompleteListener {
    /**
     * Not called when a new touch cancels the ripple before it ends.
     */
    void onComplete();
}
