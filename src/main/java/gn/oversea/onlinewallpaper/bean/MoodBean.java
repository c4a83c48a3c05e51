/*
 * Response type whose payload type, given to BaseToatalBean, is a BaseDataBean parameterized with
 * MoodDayBean.
 */
package gn.oversea.onlinewallpaper.bean;

public class MoodBean extends BaseToatalBean<BaseDataBean<MoodDayBean>> {
}
