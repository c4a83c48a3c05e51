/*
 * A tool grid with no built-in entries, filled through the page methods that take explicit lists,
 * as ShareSubUIPager does.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.view.adapter.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareToolsSubUI extends ShareToolsUI {

	public ShareToolsSubUI(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ArrayList<AppInfo> getEnabledTools() {
		return new ArrayList<AppInfo>();
	}

	@Override
	public List<AppInfo> getDisabledTools() {
		return null;
	}
}
