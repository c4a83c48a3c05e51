/*
 * Builds an event record, fills its common fields and inserts it into the "app_event" table as a
 * background task. Before saving, it loads the last session. If none exists, or its start time
 * counts as unset, it closes any loaded session (quit time and duration), saves a new session
 * starting at the event time, and stamps the record with that session's id.
 */
package com.e.analytics.job;

import android.content.Context;

import com.e.a.b.event.EventBuilder;
import com.e.a.b.event.EventRecord;
import com.e.a.b.event.SessionRecord;
import com.e.analytics.db.DatabaseHelper;
import com.e.a.error.NoRecordException;
import com.e.a.util.CommonUtil;
import com.e.analytics.util.Logger;
import com.e.a.util.SessionManager;

public class AppEventJob extends BackgroundTask {
	private Context context;
	private EventBuilder builder;

	private EventRecord record;
	private SessionRecord session;
	private boolean sessionFound = true;
	private boolean sessionExpired = false;

	public AppEventJob(Context context, EventBuilder builder) {
		this.context = context;
		this.builder = builder;
	}

	/**
	 * Returns false instead of propagating NoRecordException, leaving session as it was.
	 */
	private boolean loadSession() {
		boolean ok = false;
		try {
			this.session = SessionManager.getLastSession();
			ok = true;
		} catch (NoRecordException error) {
		}
		return ok;
	}

	private void buildRecord() {
		this.record = builder.build();
		CommonUtil.fillCommonFields(this.record, context);
	}

	private void createSession() {
		SessionManager.saveSession(SessionManager.createSession(context, record.getTime(),
				SessionManager.getSessionType()));
	}

	private void attachSessionId() {
		// Stays empty rather than null if the lookup fails.
		String sessionId = "";
		try {
			sessionId = SessionManager.getLastSession().getSessionId();
		} catch (NoRecordException ex) {
			Logger.debug("HandleAppEventJob", Logger.label("updateEventSessionId")
					+ "no session");
		}
		this.record.setSessionId(sessionId);
	}

	private void saveRecord() {
		DatabaseHelper db = DatabaseHelper.getInstance();
		db.insert("app_event", null, this.record.toContentValues());

	}

	/**
	 * Only called after loadSession succeeded, so session is non-null; true only when
	 * CommonUtil.isUnset accepts the start time.
	 */
	private boolean isSessionExpired() {

		long startTime = session.getTime();
		if (!CommonUtil.isUnset(startTime))
			return false;
		Logger.debug("HandleAppEventJob", Logger.label("isSessionExpired")
				+ "session Expired session start time = " + startTime);

		return true;
	}

	private void endSession() {
		SessionManager.updateSessionQuitTime(record.getTime());
		SessionManager.updateSessionDuration();
	}

	@Override
	protected void performWork() {
		// Must run first: endSession and createSession both read the record's time.
		buildRecord();
		sessionFound = loadSession();
		if (sessionFound) {
			sessionExpired = isSessionExpired();
			if (sessionExpired) {
				endSession();
			}
		}
		if (!sessionFound || sessionExpired) {
			createSession();
			// Reads back the session just saved through getLastSession.
			attachSessionId();
		}
		saveRecord();

	}

	@Override
	protected void cleanup() {
		// Drops references so the finished job holds no context or record.
		this.builder = null;
		this.record = null;
		this.context = null;
		this.session = null;
	}

}
