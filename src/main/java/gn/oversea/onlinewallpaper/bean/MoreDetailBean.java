package gn.oversea.onlinewallpaper.bean;

/**
 * 专题或美女图片集的属性实体类. <br>
 * 字段的含义可以参考{@link BannerDetailBean}.
 */
public class MoreDetailBean extends BannerDetailBean {
}
