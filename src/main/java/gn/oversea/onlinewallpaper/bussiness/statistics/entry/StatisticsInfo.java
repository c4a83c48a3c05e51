package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/**
 * Empty holder used as the owner of its Info records.
 */
public class StatisticsInfo {
    /**
     * Base record that keeps a reference to its owning StatisticsInfo.
     */
    public class Info {
    }
}
