/*
 * Response type whose payload type, given to BaseToatalBean, is InfoWpLikeItemBean.
 */
package gn.oversea.onlinewallpaper.bean;

public class InfoWpLikeBean extends BaseToatalBean<InfoWpLikeItemBean> {
}
