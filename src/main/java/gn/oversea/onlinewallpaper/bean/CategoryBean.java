/*
 * Response wrapper whose data is a paged list of CategoryInfo entries.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.item.CategoryInfo;

public class CategoryBean extends
		BaseToatalBean<BaseDataBean<CategoryInfo>> {

}
