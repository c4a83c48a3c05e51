/*
 * Holds a list of CategoryInfo whose toString reports only the list's size, or null when the list
 * is absent.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.item.CategoryInfo;

import java.util.List;

@SuppressWarnings("unused")
public class CategoryModularBean {
	private List<CategoryInfo> cat_data;

	@Override
	public String toString() {
		return "CategoryModularBean [cat_data="
				+ (null == cat_data ? (Object) cat_data : cat_data.size())
				+ "]";
	}
	
}
