package gn.oversea.onlinewallpaper.bean;

/**
 * 壁纸数据的实体类.
 * 是对{@link SubModularBean}的包装实体类.
 */
public class WallpaperDataBean extends BaseToatalBean<SubModularBean> {
}
