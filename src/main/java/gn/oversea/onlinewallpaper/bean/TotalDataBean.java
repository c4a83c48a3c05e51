package gn.oversea.onlinewallpaper.bean;

/**
 * 壁纸首页数据顶层实体类.
 * 封装了实体类：{@link MainDataBean}.
 */
public class TotalDataBean extends BaseToatalBean<MainDataBean> {
}
