package gn.oversea.onlinewallpaper.bean;

/**
 * 信息首页数据顶层实体类.
 * 封装了{@link EssayMainDataBean}.
 */
public class TotalEssayDataBean extends BaseToatalBean<EssayMainDataBean> {
}
