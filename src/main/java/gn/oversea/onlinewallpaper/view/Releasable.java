package gn.oversea.onlinewallpaper.view;

/**
 * Package-private contract for objects that expose a single release method.
 */
interface Releasable {
	void release();
}
