/*
 * Holds one page of results (page number, page size, items) and cuts the items into fixed-size
 * rows for list display. getDoubleItemSets groups by two and getItemSets by three. Each item is
 * cast to ItemInfo, so T must be an ItemInfo subtype when these are called. isDataEnd treats a
 * short or empty page as the last one.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 表示列表数据
 */
public class BaseBannerDetailDataBean<T> {
	public static int DATA_END_FAG = -1;
	private int pageno;
	private int pagesize;
	private List<T> list;

	public List<ItemDataSet> getDoubleItemSets() {
		int step = 2;
		List<ItemDataSet> listSet = new ArrayList<>();
		if (null != list && list.size() != 0) {
			ItemDataSet idset = new ItemDataSet();
			for (int i = 0; i < list.size(); i++) {
				// A new row opens at each multiple of step, and the first row reuses the set made
				// before the loop; e.g. five items give rows [0,1], [2,3], [4].
				if (i % step == 0) {
					if (i != 0) {
						idset = new ItemDataSet();
					}
					listSet.add(idset);
				}
				idset.addItem((ItemInfo) list.get(i));
			}
		}
		return listSet;
	}

	public List<ItemDataSet> getItemSets() {
		int step = 3;
		List<ItemDataSet> listSet = new ArrayList<ItemDataSet>();
		if (null != list && list.size() != 0) {
			ItemDataSet idset = new ItemDataSet();
			for (int i = 0; i < list.size(); i++) {
				if (i % step == 0) {
					if (i != 0) {
						idset = new ItemDataSet();
					}
					listSet.add(idset);
				}
				idset.addItem((ItemInfo) list.get(i));
			}
		}
		return listSet;
	}

	public List<T> getList() {
		return list;
	}

	public int getPageno() {
		return pageno;
	}

	public int getPagesize() {
		return pagesize;
	}

	public boolean isDataEnd() {
		// A page is the last when it is null, empty, or its size differs from pagesize; e.g.
		// pagesize 20 with 7 items ends paging, while 20 items does not.
		return list == null || list.size() == 0 || list.size() != pagesize;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	@Override
	public String toString() {
		return "BaseBannerDetailDataBean [pageno=" + pageno + ", pagesize="
				+ pagesize + ", list.size=" + (null == list ? "null" : list.size())
				+ "]";
	}

}
