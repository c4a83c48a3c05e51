package com.tencent.bugly.crashreport.common.strategy;

/**
 * Stand-in for the strategy manager of an old build of the Bugly crash-report SDK (its internal class
 * com.tencent.bugly.crashreport.common.strategy.b), which no registry serves. Only the members that
 * the in-tree page module calls. The strategy service can't be had, so the strategy is the default
 * one (see k) and never changes.
 */
public class b {

	private final k strategy = new k();

	/**
	 * No new strategy ever comes from the service, so the listener is never called.
	 */
	public void a(a listener) {
	}

	public k c() {
		return strategy;
	}
}
