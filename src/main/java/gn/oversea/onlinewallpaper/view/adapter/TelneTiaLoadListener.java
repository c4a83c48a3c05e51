/*
 * Applies a downloaded preview font to a font row's name when the download completes, but only if
 * the row still shows the same font, since list rows are recycled between binds. Progress and
 * error callbacks take no action.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.graphics.Typeface;

import com.telnetia.DownloadListener;

import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;

class TelneTiaLoadListener implements DownloadListener {

	final MoreFontListAdapter self;
	final TelneTiaItemBean bean;
	final DownloadViewHolder holder;

	TelneTiaLoadListener(MoreFontListAdapter self, TelneTiaItemBean bean, DownloadViewHolder holder) {
		this.self = self;
		this.bean = bean;
		this.holder = holder;
	}

	@Override
	public void onProgress(int taskId, long now, long total, int percent) {
	}

	@Override
	public void onComplete(int taskId) {
		Typeface type = Typeface.createFromFile(bean.getFont_simple_file_path());
		TelneTiaItemBean currentTagItem = (TelneTiaItemBean) holder.nameView.getTag();
		// The name view's tag holds the bean last bound to this row; comparing font names skips
		// rows that have since been reused for another font.
		if (bean.getFont_name().equals(currentTagItem.getFont_name())) {
			holder.nameView.setTypeface(type);
		}
	}

	@Override
	public void onError(int taskId, int errCode, String errMsg) {
	}

}
