/*
 * Keeps a list of progress listeners and passes each progress value to all of them, in the order
 * they were added.
 */
package gn.oversea.onlinewallpaper.bussiness.callback;

import java.util.ArrayList;

public class ListenerManager {

	private ArrayList<ProgressListener> listeners = new ArrayList<ProgressListener>();
	
	public void clearListeners(){
		listeners.clear();
	}

	public void notifyProgress(int newprogress) {
		// Listeners must not add or remove listeners inside onProgress, because the for-each
		// iterator would throw ConcurrentModificationException.
		for (ProgressListener l : listeners) {
			l.onProgress(newprogress);
		}
	}
	
	public void addListener(ProgressListener listener){
		listeners.add(listener);
	}
	
	public void removeListener(ProgressListener listener){
		listeners.remove(listener);
	}
}
