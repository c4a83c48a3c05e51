/*
 * Category detail response, same shape as the banner detail response it extends.
 */
package gn.oversea.onlinewallpaper.bean;

public class CategoryDetailBean extends BannerDetailBean {

}
