/*
 * Runnable that carries one statistics entry to a pool worker.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsEntry;

class StatisticsSendTask implements Runnable {

	final StatisticsThreadPool pool;
	final StatisticsEntry entry;

	StatisticsSendTask(StatisticsThreadPool pool,
			StatisticsEntry entry) {
		this.pool = pool;
		this.entry = entry;
	}
	
	@Override
	public void run() {
		// The local append runs first, so an entry is kept in the file even when the upload fails.
		pool.saveDataToLocal(entry);
		pool.sendData(entry);		
	}
}
