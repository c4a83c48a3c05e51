/*
 * Drives one upload pass. It assembles the four event tables and runs UploadDataJob inline with a
 * StatsFetchCallback bound to this job. Package-level helpers save each table's limit as its last
 * index, reset the upload state and run an EventFlushJob inline.
 */
package com.e.analytics.job;

import android.content.Context;

import com.e.analytics.core.ConfigManager;
import com.e.a.b.callback.TaskCallback;
import com.e.a.b.callback.UploadCallback;
import com.e.a.b.config.ConfigData;
import com.e.analytics.core.config.ConfigManagerBase;
import com.e.a.b.event.ActivityDataManager;
import com.e.a.b.event.AppEventDataManager;
import com.e.a.b.event.ErrorReportDao;
import com.e.a.b.event.EventDataManager;
import com.e.a.b.event.EventDataSource;
import com.e.a.b.event.SessionDataManager;

import java.util.HashMap;
import java.util.Map;

public class StatsJob extends BackgroundTask {
	Context context;
	ConfigManager manager;

	String label;
	boolean pending = false;
	int count = 0;
	Map<String, String> extraParams = new HashMap<String, String>();
	private EventDataManager[] tables = new EventDataManager[4];

	private UploadCallback uploadCallback = new StatsFetchCallback(this);
	TaskCallback taskCallback = new StatsSendCallback(this);

	public StatsJob(Context context) {
		this.context = context;
		manager = ConfigManager.getInstance();
		initTables();
	}

	private void initTables() {
		EventDataManager appEvents = new AppEventDataManager();
		EventDataManager sessions = new SessionDataManager();
		ConfigData config = ConfigManagerBase.getInstance().getConfig();
		EventDataManager activities = new ActivityDataManager(config.getActivityConfig());
		EventDataManager errors = new ErrorReportDao();

		// Each table goes into the slot its getMaxSize() returns, so the four values must be
		// distinct and within 0–3; otherwise a slot stays null or the store throws
		// ArrayIndexOutOfBoundsException.
		tables[appEvents.getMaxSize()] = appEvents;
		tables[sessions.getMaxSize()] = sessions;
		tables[activities.getMaxSize()] = activities;
		tables[errors.getMaxSize()] = errors;
	}

	final void saveIndexes() {
		HashMap<String, Integer> lastIndexes = new HashMap<String, Integer>();

		for (EventDataSource table : tables) {
			// Stores getLimit() under each table name; EventFlushJob later reads these per table
			// and skips any stored as "-1".
			lastIndexes.put(table.getName(), table.getLimit());
		}
		manager.saveLastIndexes(lastIndexes);

	}

	/**
	 * Clears what the last upload left.
	 */
	final void reset() {
		pending = false;
		count = 0;
		label = null;
	}

	final void flushEvents() {
		// Runs on the current thread instead of being posted to Tracker's handler.
		new EventFlushJob().run();
	}

	@Override
	protected void performWork() {
		// The upload runs synchronously, and its outcome reaches this job only through
		// uploadCallback.
		new UploadDataJob(context, uploadCallback, tables).run();
	}

	@Override
	protected void cleanup() {
		// After cleanup the callbacks, context and extraParams are null, so this job must not run
		// again.
		this.uploadCallback = null;
		this.taskCallback = null;

		this.context = null;

		this.extraParams.clear();
		this.extraParams = null;

		this.label = null;
	}

}
