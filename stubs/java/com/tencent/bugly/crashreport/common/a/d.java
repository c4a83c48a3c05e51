package com.tencent.bugly.crashreport.common.a;

import android.content.Context;

/**
 * Stand-in for the common-info holder of an old build of the Bugly crash-report SDK (its internal
 * class com.tencent.bugly.crashreport.common.a.d), which no registry serves. Only the members that
 * the in-tree page module calls: it keeps the current session id, and counts the sessions that this
 * process has been in.
 */
public class d {

	private static d instance;

	private String sessionId;
	private int sessionCount;

	public static synchronized d a(Context context) {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}

	/**
	 * Sets the current session id; an id other than the current one starts the count of a new session.
	 */
	public synchronized void a(String sessionId) {
		if (sessionId != null && !sessionId.equals(this.sessionId)) {
			sessionCount++;
		}
		this.sessionId = sessionId;
	}

	/**
	 * How many sessions this process has been in so far.
	 */
	public synchronized int F() {
		return sessionCount;
	}
}
