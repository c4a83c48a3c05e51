/*
 * Receives an integer progress value, as pushed by ListenerManager.notifyProgress.
 */
package gn.oversea.onlinewallpaper.bussiness.callback;

public interface ProgressListener {
	void onProgress(int progress);
}
