/*
 * Builds page visits for the current activity and session, and reads back the visit kept as JSON
 * under current_page. A finished visit is stored as an app_event row through
 * DatabaseHelper.insert, where InsertPolicy may refuse it or overwrite an existing row.
 */
package com.e.analytics.util;

import android.content.Context;

import com.e.a.b.event.PageVisit;
import com.e.a.error.NoRecordException;
import com.e.a.util.SessionManager;
import com.e.analytics.core.ConfigManager;
import com.e.analytics.db.DatabaseHelper;

/**
 * The page shown inside an activity, kept as JSON in ConfigManager until it ends.
 */
public class PageManager {

	public static PageVisit getCurrentPage() {
		return PageVisit.fromJson(ConfigManager.getInstance().getCurrentPage());
	}

	public static PageVisit createProfile(String name, long startTime) {
		PageVisit page = new PageVisit();
		page.setName(name);
		page.setStartTime(startTime);
		page.setActivity(ConfigManager.getInstance().getCurrentActivity());
		try {
			// When there is no session row, the visit keeps whatever session id PageVisit starts
			// with.
			page.setSessionId(SessionManager.getLastSession().getSessionId());
		} catch (NoRecordException e) {
			Logger.debug("PageManager", Logger.label("createProfile") + "no session");
		}
		return page;
	}

	public static void savePage(Context context, PageVisit page) {
		// The insert result is ignored, so a refused row is dropped without notice.
		DatabaseHelper.getInstance().insert("app_event", null, page.toEventRecord(context).toContentValues());
	}
}
