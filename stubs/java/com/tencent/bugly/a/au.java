package com.tencent.bugly.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the background worker of an old build of the Bugly crash-report SDK (its internal
 * class com.tencent.bugly.a.au), which no registry serves. Only the members that the in-tree page
 * module calls: one daemon thread runs the posted tasks in the order they were posted.
 */
public class au {

	private static final au instance = new au();

	private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "BUGLY_THREAD");
		thread.setDaemon(true);
		return thread;
	});

	public static au a() {
		return instance;
	}

	public void a(Runnable task) {
		executor.execute(task);
	}
}
