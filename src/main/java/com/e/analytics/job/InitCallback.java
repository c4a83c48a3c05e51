/*
 * Lifecycle listener for a MinimumDelayTask: onOpen sets the owner's cancelled flag and
 * unregisters the listener, while onClose does nothing.
 */
package com.e.analytics.job;

import com.e.a.b.callback.LifecycleCallback;

class InitCallback extends LifecycleCallback {
	final MinimumDelayTask owner;

	InitCallback(MinimumDelayTask owner) {
		this.owner = owner;
	}

	@Override
	public void onOpen() {
		this.owner.cancelled.set(true);
		this.owner.unregisterListener();

	}

	@Override
	public void onClose() {

	}

}
