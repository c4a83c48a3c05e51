/*
 * Closes the page opened by onPageStart. Given a page name and end time, it first checks that a
 * page name and a session exist. It then takes PageManager's current page and saves it with its
 * duration, but only if the page belongs to the last session, the current activity and the same
 * name. ConfigManager's current page is flushed whether or not it was saved.
 */
package com.e.analytics.job;

import android.content.Context;

import com.e.analytics.core.ConfigManager;
import com.e.a.b.event.PageVisit;
import com.e.a.b.event.SessionRecord;
import com.e.a.error.NoRecordException;
import com.e.a.util.CommonUtil;
import com.e.analytics.util.Logger;
import com.e.analytics.util.PageManager;
import com.e.a.util.SessionManager;

public class PageEndJob extends BackgroundTask {
	private static final String TAG = null;

	private String pageName = "";
	/**
	 * The constructor always overwrites this default.
	 */
	private long endTime = System.currentTimeMillis();
	private Context context;
	private ConfigManager manager;

	public PageEndJob(Context context, String pageName, long endTime) {
		this.pageName = pageName;
		this.endTime = endTime;
		this.context = context;
	}

	private boolean shouldEndPage(PageVisit page) {
		boolean ok = false;
		// Checks run in order and stop at the first mismatch, which is the only one logged; a null
		// page fails first.
		if (page == null)
			Logger.debug(TAG, Logger.label("HandlePageEnd") + "no current page");
		else if (isOtherSession(page))
			Logger.debug(TAG, Logger.label("HandlePageEnd") + "not in same session");
		else if (isOtherActivity(page))
			Logger.debug(TAG, Logger.label("HandlePageEnd") + "not in same activity");
		else if (isOtherPage(page))
			Logger.debug(TAG, Logger.label("HandlePageEnd") + "not same page name");
		else
			ok = true;
		return ok;
	}

	private boolean isOtherPage(PageVisit page) {
		return !pageName.equals(page.getName());
	}

	private boolean isActivityEmpty() {
		return CommonUtil.isEmpty(manager.getCurrentActivity());
	}

	private boolean isOtherActivity(PageVisit page) {
		return !manager.getCurrentActivity().equals(page.getActivity());
	}

	private boolean isOtherSession(PageVisit page) {
		String sessionId;
		try {
			SessionRecord session = SessionManager.getLastSession();
			sessionId = session.getSessionId();
		} catch (NoRecordException ex) {
			ex.printStackTrace();
			return true;
		}

		return !sessionId.equals(page.getSessionId());

	}

	@Override
	protected void performWork() {

		// manager is set only here, so the helper methods must not run before performWork.
		manager = ConfigManager.getInstance();
		if (CommonUtil.isEmpty(pageName)) {
			Logger.warn(TAG, Logger.label("page end") + "PageName is null");
		} else {
			if (SessionManager.isSessionMissing()) {
				Logger.warn(TAG, Logger.label("page end") + "no session");
			} else {
				// When no activity is current, the session quit time is moved to this page's end
				// time.
				if (isActivityEmpty())
					SessionManager.updateSessionQuitTime(endTime);
				PageVisit page = PageManager.getCurrentPage();
				if (shouldEndPage(page)) {
					// Example: a start of 10,000 ms and an end of 13,500 ms give a duration of
					// 3,500 ms.
					page.setDuration(endTime - page.getStartTime());
					PageManager.savePage(context, page);
					manager.flushPage();
				} else {
					// The current page is flushed even on a mismatch.
					manager.flushPage();
				}
			}
		}

	}

	@Override
	protected void cleanup() {
	}

}
