package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/**
 * Empty holder used as the owner of StatisticsInfo$Info records.
 */
public class StatisticsInfo {
}
