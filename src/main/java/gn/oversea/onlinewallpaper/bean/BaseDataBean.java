/*
 * Holds one page of a list response, with its page number, page size and items.
 */
package gn.oversea.onlinewallpaper.bean;

import java.util.List;

public class BaseDataBean<T> {
	public static int DATA_END_FAG = -1;
	private int pageno;
	private int pagesize;
	private List<T> list;
	/**
	 * A full final page is not seen as the end, so the end is only detected when the next request
	 * comes back empty.
	 */
	public boolean isDataEnd(){
		return list == null || list.size() == 0
				|| list.size() != pagesize;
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
		return "BaseDataBean [pageno=" + pageno + ", pagesize=" + pagesize
				+ ", list.size=" + (null == list ? "null" : list.size())
				+ "]";
	}

}
