/*
 * A download button label that tracks a DownloadState and shows the string mapped to it.
 * onFinishInflate binds the title and loads the progress strings before filling the state-to-text
 * map, so setState and setProgressText only work after inflation. setState records the previous
 * state on each change, and startDownload starts a download through DownloadHelper only in the
 * DOWNLOAD, SAVE or SAVE_WORDS states.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadHelper;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;

import java.util.HashMap;

public class DetailChange extends FrameLayout {
	private TextView titleView;

	private String downloadingText;

	private String savingWordsText;

	/** 资源下载状态 */
	private DownloadState state = null;

	/** 资源上一次下载状态 */
	private DownloadState previousState = null;

	/**
	 * Maps each state to a string resource id; setState looks its label up here.
	 */
	private HashMap<DownloadState, Integer> stateTexts = new HashMap<DownloadState, Integer>();

	public DetailChange(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setTitleRes(int resId) {
		titleView.setText(resId);
	}

	private boolean isDownloadable(DownloadState state) {
		return state.equals(DownloadState.DOWNLOAD)
				|| state.equals(DownloadState.SAVE)
				|| state.equals(DownloadState.SAVE_WORDS);
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		Resources res = getContext().getResources();

		downloadingText = res.getString(R.string.downloading);
		savingWordsText = res.getString(R.string.saving_words);
	}

	private void initStateTexts() {
		stateTexts.put(DownloadState.DOWNLOAD, R.string.download);
		stateTexts.put(DownloadState.DOWNLOADING, R.string.downloading_start);
		stateTexts.put(DownloadState.SAVE, R.string.save);
		stateTexts.put(DownloadState.SET, R.string.set);
		stateTexts.put(DownloadState.SAVE_WORDS, R.string.save_words);
		stateTexts.put(DownloadState.SAVING_WORDS, R.string.saving_words_start);
	}

	/**
	 * Returns -1 when no download is started, otherwise the id DownloadHelper returns.
	 */
	public long startDownload(WallpaperInfo _info, String path) {
		long id = -1L;
		if (isDownloadable(state)) {
			id = DownloadHelper.getInstance().download(getContext(), _info);
		}
		return id;
	}

	public DownloadState getState() {
		return state;
	}

	/**
	 * 设置下载状态。
	 * 
	 * @param state
	 *            当前状态
	 */
	public void setState(DownloadState state) {
		// Setting the same state again leaves previousState and the title untouched.
		if (this.state != state) {
			previousState = this.state;
			this.state = state;
			// The state must be one of the six keys put in initStateTexts.
			setTitleRes(stateTexts.get(state));
		}
	}

	/**
	 * 设置下载进度
	 * 
	 * @param text
	 */
	public void setProgressText(String text) {
		// Progress shows only in the two running states, e.g. text "30%" while DOWNLOADING gives
		// the downloading string followed by "(30%)".
		if (state == DownloadState.DOWNLOADING
				|| state == DownloadState.SAVING_WORDS) {
			String title = null;
			if (state == DownloadState.DOWNLOADING) {
				title = downloadingText + "(" + text + ")";
			} else {
				title = savingWordsText + "(" + text + ")";
			}
			titleView.setText(title);
		}
	}

	/**
	 * 获取上次下载状态。
	 */
	public DownloadState getPreviousState() {
		return previousState;
	}

	/**
	 * SAVE and SAVE_WORDS count as busy here, even though isDownloadable also accepts them.
	 */
	public boolean isBusy() {
		return state.equals(DownloadState.DOWNLOADING)
				|| state.equals(DownloadState.SAVE)
				|| state.equals(DownloadState.SAVE_WORDS)
				|| state.equals(DownloadState.SAVING_WORDS);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		initStateTexts();
	}
}
