/*
 * Deletes rows that earlier uploads have covered. It loads the last index saved for each table and
 * ignores tables whose index is "-1". It then runs one deleter per remaining table, with
 * SessionDeleteJob for the session table and TableRowDeleter for the rest, each bound to this job.
 * Nothing is deleted when every table is at "-1".
 */
package com.e.analytics.job;

import com.e.analytics.core.ConfigManager;
import com.e.analytics.db.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;

public class EventFlushJob extends BackgroundTask {
	/**
	 * Singletons are captured when the job is constructed, not when it runs.
	 */
	ConfigManager manager = ConfigManager.getInstance();
	DatabaseHelper database = DatabaseHelper.getInstance();

	private Map<String, String> unsent = new HashMap<String, String>();

	private void flush() {
		flushTables();
	}

	private void flushTables() {
		for (Map.Entry<String, String> entry : unsent.entrySet()) {
			String table = entry.getKey();
			String index = entry.getValue();

			if (table.equals("session")) {
				SessionDeleteJob sessionDeleter = new SessionDeleteJob(this, index);
				sessionDeleter.execute();
			} else {
				TableRowDeleter deleter = new TableRowDeleter(this, table, index);
				deleter.execute();
			}
		}

	}

	private boolean loadUnsent() {

		HashMap<String, String> lastIndexes = new HashMap<String, String>();
		manager.loadLastIndexes(lastIndexes);
		for (Map.Entry<String, String> entry : lastIndexes.entrySet()) {
			String index = entry.getValue();
			if (!"-1".equals(index)) {
				unsent.put(entry.getKey(), index);
			}
		}
		int size = unsent.size();
		return size != 0;
	}

	@Override
	protected void performWork() {
		// The flush runs only when at least one table has an index other than "-1".
		if (loadUnsent())
			flush();

	}

	@Override
	protected void cleanup() {
		this.unsent.clear();

	}

}
