/*
 * Deletes the first count marked LocalInfo items on its own thread. Each item's media-store row
 * and file are removed first; then, if the fragment is still attached, the activity reloads local
 * data and all the matching rows leave the local table in one delete.
 */
package gn.oversea.onlinewallpaper.fragment;

import gn.oversea.onlinewallpaper.activity.LogoActivity;
import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.util.Logger;

import java.io.File;
import java.util.ArrayList;

class DeleteLocalInfoTask implements Runnable {
	final LocalFragment fragment;
	final int count;
	final ArrayList items;

	DeleteLocalInfoTask(LocalFragment fragment, int count, ArrayList items){
		this.fragment = fragment;
		this.count = count;
		this.items = items;
	}

	/**
	 * 删除选中的本地图片文件、媒体库记录和数据库记录
	 * */
	@Override
	public void run() {
		String s = "";
		String[] ids = new String[count];

		int i = 0;
		for (; i < count; i++) {
			LocalInfo localInfo = (LocalInfo) items.get(i);

			DeviceStorageManager.getInstance().removeImageFromMediaStore(
					localInfo.path);

			boolean deleteRet = new File(localInfo.path).delete();
			Logger.debug("LocalFragment", "deleteLocalInfo: " + deleteRet  + ", info: " + localInfo);

			// One placeholder is added per item: for three items s becomes "?,?,?," and the
			// trailing comma is cut before the query, giving "_id in ( ?,?,?)".
			s += "?,";
			ids[i] = localInfo.local_id + "";
		}

		// When the fragment is detached, neither the reload nor the table delete runs, although
		// the files and media rows are already gone.
		if(fragment.getActivity() != null){
			((LogoActivity) this.fragment.getActivity()).reloadLocal();

			if (ids.length > 0) {
				String firstPart = s.substring(0, s.length() - 1);
				fragment.getActivity().getContentResolver().delete(LocalTable.getInstance().contentUri,
						"_id in ( " + firstPart + ")", ids);
			}
		}
	}
}
