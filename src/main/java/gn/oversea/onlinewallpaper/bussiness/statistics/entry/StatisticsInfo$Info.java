package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/**
 * Base record that keeps a reference to its owning StatisticsInfo.
 */
public class StatisticsInfo$Info {
    final StatisticsInfo info;

    public StatisticsInfo$Info(StatisticsInfo info) {
        this.info = info;
    }
}
