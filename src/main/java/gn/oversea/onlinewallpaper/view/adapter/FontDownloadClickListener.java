/*
 * Handles taps on a font row's download button according to the button's current state. In the
 * download state it checks storage, asks FontDownloader whether this bean's download may start,
 * starts it, and records the returned id on the bean and in the database. In the add state it
 * gives the font status "2", stamps and saves it, clears cached net data, refreshes the adapter
 * sorted, and closes the MoreFontActivity with RESULT_OK.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.app.Activity;
import android.view.View;

import com.download.core.FontDownloader;
import com.telnetia.TelneTiaFile;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.MoreFontActivity;
import gn.oversea.onlinewallpaper.activity.data.NetDataModelProcess;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.bussiness.font.FontDownloadListener;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.WallpaperAddState;

class FontDownloadClickListener implements View.OnClickListener {
	final MoreFontListAdapter self;

	final TelneTiaItemBean bean;
	final TelneTiaFile downloadTask;
	final DownloadViewHolder holder;

	FontDownloadClickListener(MoreFontListAdapter self, DownloadViewHolder holder, TelneTiaItemBean bean, TelneTiaFile task) {
		this.self = self;
		this.holder = holder;
		this.bean = bean;
		this.downloadTask = task;
	}

	@Override
	public void onClick(View v) {
		if (holder.downloadButton.getState() == WallpaperAddState.CAN_DOWNLOAD) {
			// Without writable storage only a toast is shown and no download begins.
			boolean externalstorageWritable = WallpaperUtil.checkStorageAvailable(self.context);
			if (!externalstorageWritable) {
				self.showToast(R.string.inter_lock_merroy);
			} else {
				if (FontDownloader.canStart(bean.getFont_download_id())) {
					int downloadId = FontDownloader.download(downloadTask, FontDownloadListener.getInstance2());
					Logger.d("MoreFontListAdapter", "telneTiaFile URL" + downloadTask.getFilePath());
					Logger.d("MoreFontListAdapter", "downloadFont downloadId = " + downloadId);
					// Only a positive id counts as a started download; zero or below leaves the
					// bean's id and the button state unchanged.
					if (downloadId > 0) {
						bean.setFont_download_id(downloadId);
						holder.downloadButton.setState(WallpaperAddState.DOWNLOADING);
						bean.saveDataToDB(self.context);
					} else {
						self.showToast(R.string.downloaded_failed);
					}
					((MoreFontActivity) self.context).sendEditorStatistics(15, bean.getFont_name());
				}
			}
		} else if (holder.downloadButton.getState() == WallpaperAddState.CAN_ADD) {
			bean.setFont_status("2");
			bean.setFont_download_time("" + System.currentTimeMillis());
			bean.saveDataToDB(self.context);
			NetDataModelProcess.clearTelneTiaData(self.context);
			// Also turns every other status "1" font in the list into "2" before the sorted
			// refresh.
			self.updateFontStatuses();
			// The casts after this need the adapter's context to be a MoreFontActivity.
			self.refresh(true);
			((MoreFontActivity) self.context).setResult(Activity.RESULT_OK);
			((MoreFontActivity) self.context).finish();
		}
	}
}
