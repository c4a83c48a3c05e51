/*
 * Response type whose payload type, given to BaseToatalBean, is a BaseDataBean parameterized with
 * MissInfosItemBean.
 */
package gn.oversea.onlinewallpaper.bean;

public class MissInfosBean extends BaseToatalBean<BaseDataBean<MissInfosItemBean>> {
}
