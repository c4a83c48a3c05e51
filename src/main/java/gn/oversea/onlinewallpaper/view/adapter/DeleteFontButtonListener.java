/*
 * Deletes one font when the delete button on its row is clicked, working directly on the
 * package-private state of the owning SelectFontListAdapter. If the font is the current selection,
 * the tab layer is reverted first. Then the file, the database record, the list entry and the
 * cached typeface are removed. Edit mode ends when no font with source "1" is left, and the list
 * redraws.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.view.View;

import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.util.FileUtils;

class DeleteFontButtonListener implements android.view.View.OnClickListener {
	final SelectFontListAdapter owner;
	final TelneTiaItemBean telneTiaItem;

	DeleteFontButtonListener(SelectFontListAdapter selectFontListAdapter, TelneTiaItemBean telneTiaItem) {
		this.owner = selectFontListAdapter;
		this.telneTiaItem = telneTiaItem;
	}

	@Override
	public void onClick(View v) {
		if(owner.selectedFont != null && owner.selectedFont.getFont_name().equals(telneTiaItem.getFont_name())){
			owner.tabLayer.revertFontItem();
		}

		// delete file
		FileUtils.deleteFile(
                telneTiaItem.getFont_file_path());
		owner.updateFontRecord(telneTiaItem);
		owner.fontList.remove(telneTiaItem);

		// clear cache
		owner.typefaceCache.remove(telneTiaItem.getFont_name());

		if (!owner.hasUserFont()) {
			// there is no user font item left, so leave the edit mode.
			owner.editMode = false;
		}

		owner.notifyDataSetChanged();
	}
}
