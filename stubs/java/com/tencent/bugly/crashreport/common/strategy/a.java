package com.tencent.bugly.crashreport.common.strategy;

/**
 * Stand-in for the strategy listener of an old build of the Bugly crash-report SDK (its internal
 * interface com.tencent.bugly.crashreport.common.strategy.a), which no registry serves. The in-tree
 * PageTracker implements it.
 */
public interface a {

	void a(k strategy);
}
