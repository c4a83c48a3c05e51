package gn.oversea.onlinewallpaper.bean;

/**
 * upgrade 接口返回的顶层包装实体类.
 * 封装了对象：{@link UpgradeDataBean}
 */
public class TotalUpgradeBean extends BaseToatalBean<UpgradeDataBean> {
}
