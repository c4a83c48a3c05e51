package gn.oversea.onlinewallpaper.source.net;

/**
 * Receives the outcome of a ClientHolder request on the main thread: the response body, or the
 * error with whatever body came back.
 */
public class BaseRequestCallback {

    public void onSuccess(String content) {
    }

    /**
     * content is null when no body came back.
     */
    public void onFailure(Throwable error, String content) {
    }
}
