/*
 * Response type whose payload type, given to BaseToatalBean, is InfoModularBean.
 */
package gn.oversea.onlinewallpaper.bean;

public class InfoBean extends BaseToatalBean<InfoModularBean> {
}
