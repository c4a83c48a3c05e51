/*
 * Response type whose payload type, given to BaseToatalBean, is MitoModularBean.
 */
package gn.oversea.onlinewallpaper.bean;

public class MitoBean extends BaseToatalBean<MitoModularBean> {
}
