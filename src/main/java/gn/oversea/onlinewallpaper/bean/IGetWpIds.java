/*
 * Implemented by beans that report a string of wallpaper ids.
 */
package gn.oversea.onlinewallpaper.bean;

public interface IGetWpIds {
	public String getWpIds();
}
