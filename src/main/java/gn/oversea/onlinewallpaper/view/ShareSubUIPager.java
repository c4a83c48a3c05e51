/*
 * Builds pages of share targets for a paged view. It asks the package manager for every activity
 * that accepts an image ACTION_SEND and drops those matched by the share_tools resource list. It
 * then caches each remaining app's icon as a PNG in the thumbnail directory and splits the result
 * into pages of eight ShareToolsUI grids, which go to a ShareSubUiAdapter. loadShareTools and
 * loadShareTextTools differ only in which page method fills each grid and which click listener
 * each page gets.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.adapter.AppInfo;
import gn.oversea.onlinewallpaper.view.adapter.ShareSubUiAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareSubUIPager extends PagedView {

	public ShareSubUIPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each entry is a flattened component string, and all comparisons ignore case. For the one
	 * hard-coded package, both the package and the activity name must match. For any other package
	 * the package name alone is enough, so one entry excludes every activity of that app.
	 */
	private boolean isExcludedTool(String[] excludedTools, ComponentName other) {
		String otherPkgName = other.getPackageName();
		String otherActivityName = other.getClassName();

		for (String str : excludedTools) {
			ComponentName comp = ComponentName.unflattenFromString(str);
			// WeChat entries are only excluded on an exact activity match
			if ("com.tencent.mm".equalsIgnoreCase(otherPkgName)) {
				if (comp.getPackageName().equalsIgnoreCase(otherPkgName)
						&& comp.getClassName().equalsIgnoreCase(
								otherActivityName)) {
					return true;
				}
			} else {
				if (comp.getPackageName().equalsIgnoreCase(otherPkgName)) {
					return true;
				}
			}
		}

		return false;
	}

	private ArrayList<AppInfo> buildShareTools() {
		Context ctx = getContext();
		String[] excludeTools = ctx.getResources().getStringArray(
				R.array.share_tools);

		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		// Every activity that can receive an image share; a flags value of 0 applies no extra
		// filtering.
		List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
		ArrayList<AppInfo> appInfoLst = new ArrayList<AppInfo>();
		int mResolveInfosCount = resInfos.size();
		for (int idx = 0; idx < mResolveInfosCount; idx++) {
			ComponentInfo componentInfo;
			// Falls back to serviceInfo when a result carries no activity info, so either kind
			// yields a package and a class name.
			if (resInfos.get(idx).activityInfo != null) {
				componentInfo = resInfos.get(idx).activityInfo;
			} else {
				componentInfo = resInfos.get(idx).serviceInfo;
			}

			String packageName = componentInfo.packageName;
			String name = componentInfo.name;
			ComponentName cmpName = new ComponentName(packageName, name);

			if (isExcludedTool(excludeTools, cmpName)) {
				continue;
			}

			// Icons are cached per activity class name, so a PNG is rendered and written only when
			// no file exists yet; later builds reuse it.
			String path = DeviceStorageManager.getInstance().getThumbPath();
			String fileneme = name + ".png";
			File imageFile = new File(path + fileneme);

			if (!imageFile.exists() || !imageFile.isFile()) {
				Bitmap bitmap = WallpaperUtil.buildShareIconBitmap(
						getContext(), resInfos.get(idx).loadIcon(pm));
				WallpaperUtil.saveBitmap(bitmap, path, fileneme);
				// The bitmap is recycled right after saving because only the written file is used
				// afterwards.
				WallpaperUtil.recycleBitmap(bitmap);
			}

			AppInfo appInfo = new AppInfo();
			// appName holds the cached icon's file URI rather than a name; icon is not set here,
			// so ShareToolsUI.addToolItem shows this URI through the image loader.
			appInfo.appName = "file://" + path + fileneme;
			appInfo.label = resInfos.get(idx).loadLabel(pm).toString();
			appInfo.componentName = cmpName;
			appInfoLst.add(appInfo);
		}

		return appInfoLst;
	}

	public void loadShareTools(ShareStateListener l) {
		ArrayList<AppInfo> totals = buildShareTools();
		// Rounds up to whole pages of eight: 17 tools give 2 full pages plus 1 for the leftover
		// item, so 3 pages.
		int totalPage = totals.size();
		int forPage = totalPage / 8;
		if (totalPage % 8 != 0)
			++forPage;

		ArrayList<ShareToolsUI> uiPageList = new ArrayList<ShareToolsUI>();
		for (int i = 0; i < forPage; i++) {
			ShareToolsUI ui = (ShareToolsUI) LayoutInflater
					.from(getContext())
					.inflate(R.layout.share_content_layout, null);
			int frtIdx = i * 8;
			int backIdx = (i + 1) * 8;
			// Clips the last page to the end of the list; with 17 tools the third page is
			// subList(16, 17), a single item.
			backIdx = backIdx > totalPage ? totalPage : backIdx;
			ui.showImageToolsPage(l, totals.subList(frtIdx, backIdx));
			uiPageList.add(ui);
			ui.setOnClickListener(new ShareSubClickListener(this, l));
		}
		ShareSubUiAdapter subUiAdapter = new ShareSubUiAdapter(uiPageList);
		setAdapter(subUiAdapter);
	}

	/**
	 * Uses the same paging as loadShareTools, but each grid is filled in text mode carrying text,
	 * and pages get a ShareMainClickListener instead of a ShareSubClickListener.
	 */
	public void loadShareTextTools(ShareStateListener l, String text) {
		ArrayList<AppInfo> totals = buildShareTools();
		int totalPage = totals.size();
		int forPage = totalPage / 8;
		if (totalPage % 8 != 0)
			++forPage;

		ArrayList<ShareToolsUI> uiPageList = new ArrayList<ShareToolsUI>();
		for (int i = 0; i < forPage; i++) {
			ShareToolsUI ui = (ShareToolsUI) LayoutInflater
					.from(getContext())
					.inflate(R.layout.share_content_layout, null);
			int frtIdx = i * 8;
			int backIdx = (i + 1) * 8;
			backIdx = backIdx > totalPage ? totalPage : backIdx;
			ui.showTextToolsPage(l, totals.subList(frtIdx, backIdx), text);
			uiPageList.add(ui);
			ui.setOnClickListener(new ShareMainClickListener(this, l));
		}
		ShareSubUiAdapter subUiAdapter = new ShareSubUiAdapter(uiPageList);
		setAdapter(subUiAdapter);
	}
}
