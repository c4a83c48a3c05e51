/*
 * Holds an ordered, growable list of ItemInfo on top of BaseItemLoader's query support, for the
 * loaders to fill.
 */
package gn.oversea.onlinewallpaper.model;

import gn.oversea.onlinewallpaper.model.item.ItemInfo;

import java.util.ArrayList;

/**
 * 逻辑执行的基类
 */
public class ItemDataSet extends BaseItemLoader {
	private ArrayList<ItemInfo> mDataSet = new ArrayList<ItemInfo>();

	public void addItem(ItemInfo item){
		mDataSet.add(item);
	}

	public void cleanAll(){
		mDataSet.clear();
	}

	/**
	 * Returns the live list, so callers see later additions and clears.
	 */
	public ArrayList<ItemInfo> getDataSet(){
		return mDataSet;
	}

	public void removeItem(ItemInfo item){
		mDataSet.remove(item);
	}

}
