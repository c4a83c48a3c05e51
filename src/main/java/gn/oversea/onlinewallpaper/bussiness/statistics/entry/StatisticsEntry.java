/*
 * Builds one statistics record. create reads the current network type from a Context, and the
 * private constructor also takes a snapshot of the shared query parameters from the wallpaper
 * state manager. The setters then fill the event fields of an internal EntryParams, and toString
 * asks it to render the finished string. The common parameters are fixed when the entry is
 * created, so a state change after create is not reflected in it.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

import android.content.Context;
import android.text.TextUtils;

import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StatisticsEntry {

	private EntryParams mEntry = new EntryParams();

	private StatisticsEntry(String networkType) {
		mEntry.mCommonParams = WallpaperHelper.getStateManager().toQueryString();
		mEntry.mNetworkType = networkType;
	}

	public static StatisticsEntry create(Context context) {
		String networkType = WallpaperUtil.getNetworkType(context);
		return new StatisticsEntry(networkType);
	}

	public void setActionType(int actionType) {
		mEntry.mActionType = actionType;
	}

	/**
	 * Empty or null input leaves mClickPos unchanged, so an earlier value survives. Otherwise the
	 * value is URL-encoded as UTF-8; for example, "a b&c" becomes "a+b%26c". Every Java platform
	 * must support UTF-8, so the catch branch, which only turns spaces into "+", is not reached in
	 * practice.
	 */
	public void setClickPos(String clickPos) {
		if (!TextUtils.isEmpty(clickPos)) {
			try {
				mEntry.mClickPos = URLEncoder.encode(clickPos, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				mEntry.mClickPos = clickPos.replaceAll(" ", "+");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same empty check and UTF-8 encoding as setClickPos, as do the extra-column and path
	 * setters below.
	 */
	public void setContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			try {
				mEntry.mContent = URLEncoder.encode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				mEntry.mContent = content.replaceAll(" ", "+");
				e.printStackTrace();
			}
		}
	}

	public void setExtCol1(String extCol1) {
		if (!TextUtils.isEmpty(extCol1)) {
			try {
				mEntry.mExtCol1 = URLEncoder.encode(extCol1, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				mEntry.mExtCol1 = extCol1.replaceAll(" ", "+");
				e.printStackTrace();
			}
		}
	}

	public void setExtCol2(String extCol2) {
		if (!TextUtils.isEmpty(extCol2)) {
			try {
				mEntry.mExtCol2 = URLEncoder.encode(extCol2, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				mEntry.mExtCol2 = extCol2.replaceAll(" ", "+");
				e.printStackTrace();
			}
		}
	}

	public void setExtCol3(String extCol3) {
		if (!TextUtils.isEmpty(extCol3)) {
			try {
				mEntry.mExtCol3 = URLEncoder.encode(extCol3, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				mEntry.mExtCol3 = extCol3.replaceAll(" ", "+");
				e.printStackTrace();
			}
		}
	}

	/**
	 * The module name and wallpaper id are stored as given, without URL encoding, unlike the
	 * free-text fields.
	 */
	public void setModular(String moduleName) {
		mEntry.mModularName = moduleName;
	}

	public void setPath(String path) {
		if (!TextUtils.isEmpty(path)) {
			try {
				mEntry.mPath = URLEncoder.encode(path, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				mEntry.mPath = path.replaceAll(" ", "+");
				e.printStackTrace();
			}
		}
	}

	public void setTargetType(int targetType) {
		mEntry.mTargetType = targetType;
	}

	public void setWallpaperId(String wallpaperId) {
		mEntry.mWallpaperId = wallpaperId;
	}

	@Override
	public String toString() {
		return mEntry.makeString();
	}

}
