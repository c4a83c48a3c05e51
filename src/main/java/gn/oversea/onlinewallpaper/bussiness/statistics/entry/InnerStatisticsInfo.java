package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/**
 * Empty outer holder; each module record below takes an instance of it at construction.
 */
public class InnerStatisticsInfo extends StatisticsInfo {
}
