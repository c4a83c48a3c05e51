package com.tencent.bugly.crashreport.common.strategy;

/**
 * Stand-in for the strategy bean of an old build of the Bugly crash-report SDK (its internal class
 * com.tencent.bugly.crashreport.common.strategy.k), which no registry serves. Only the fields that
 * the in-tree page module reads; the defaults enable page tracking.
 */
public class k {

	/** Page capture on. */
	public boolean h = true;

	/** The heartbeat on. */
	public boolean i = true;

	/** Session timeout in ms. */
	public long j = 30000L;
}
