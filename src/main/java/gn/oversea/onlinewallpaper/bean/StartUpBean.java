package gn.oversea.onlinewallpaper.bean;

/**
 * 启动上报数据 json fetch后映射的顶层实体类.
 */
public class StartUpBean extends BaseToatalBean<StartUpItemBean> {
}
