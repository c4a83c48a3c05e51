/*
 * Provides the fixed set of main share targets. For each title in share_tools_title it takes the
 * component string at the same index in share_tools, a bundled icon and the label. It then
 * resolves that component against the apps currently able to receive an image share. The enabled
 * and disabled lists differ only in their icon arrays, and ShareToolsUI renders both.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.view.adapter.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareToolsMainUI extends ShareToolsUI {

	public ShareToolsMainUI(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Walks the results in order and stops at the first one that either matches origin exactly,
	 * keeping origin, or shares origin's package, taking that activity instead. Results from the
	 * hard-coded package never serve as a same-package substitute. If nothing matches, origin is
	 * returned unchanged.
	 */
	private ComponentName resolveComponent(ComponentName origin,
			List<ResolveInfo> resInfos) {
		ComponentName cmpName = origin;
		int mResolveInfosCount = resInfos.size();
		for (int idx = 0; idx < mResolveInfosCount; idx++) {
			ComponentInfo componentInfo;
			if (resInfos.get(idx).activityInfo != null) {
				componentInfo = resInfos.get(idx).activityInfo;
			} else {
				componentInfo = resInfos.get(idx).serviceInfo;
			}

			String packageName = componentInfo.packageName;
			String name = componentInfo.name;

			if (packageName.equalsIgnoreCase(origin.getPackageName())
					&& name.equalsIgnoreCase(origin.getClassName())) {
				break;
			} else {
				// WeChat is never substituted by another activity of its package
				if ("com.tencent.mm".equalsIgnoreCase(packageName)) {
					continue;
				}

				if (packageName
						.equalsIgnoreCase(origin.getPackageName())) {
					cmpName = new ComponentName(packageName, name);

					break;
				}
			}
		}

		return cmpName;
	}

	@Override
	public ArrayList<AppInfo> getEnabledTools() {
		Context ctx = getContext();
		String[] excludeTools = ctx.getResources().getStringArray(
				R.array.share_tools);
		String[] labels = ctx.getResources().getStringArray(
				R.array.share_tools_title);
		// The loop indexes this array, share_tools and the title array with the same i up to the
		// title count, so all three must share one order and be at least that long.
		int[] icons = new int[] { R.drawable.com_facebook_katana,
				R.drawable.com_whatsapp, R.drawable.com_tencent_mm,
				R.drawable.com_instagram_android, R.drawable.com_twitter_android,
				R.drawable.com_tencent_mm_friend,
				R.drawable.com_sgiggle_production, R.drawable.share_more };

		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);

		ArrayList<AppInfo> appInfoLst = new ArrayList<AppInfo>();
		// Every configured entry is listed whether or not its app is installed; an unmatched entry
		// keeps its configured component, and ShareToolsUI shows the no-app toast when it is
		// tapped.
		for (int i = 0, count = labels.length; i < count; i++) {
			String str = excludeTools[i];
			ComponentName cmpName = ComponentName.unflattenFromString(str);
			AppInfo appInfo = new AppInfo();
			appInfo.componentName = resolveComponent(cmpName, resInfos);
			appInfo.icon = ctx.getResources().getDrawable(icons[i]);
			appInfo.label = labels[i];
			appInfoLst.add(appInfo);
		}
		return appInfoLst;
	}

	@Override
	public ArrayList<AppInfo> getDisabledTools() {
		Context ctx = getContext();
		String[] excludeTools = ctx.getResources().getStringArray(
				R.array.share_tools);
		String[] labels = ctx.getResources().getStringArray(
				R.array.share_tools_title);
		// Same order as the enabled icons but with the greyed variants; the last slot reuses
		// share_more.
		int[] icons = new int[] { R.drawable.com_facebook_katana_disable,
				R.drawable.com_whatsapp_disable, R.drawable.com_tencent_mm_disable,
				R.drawable.com_instagram_android_disable,
				R.drawable.com_twitter_android_disable,
				R.drawable.com_tencent_mm_friend_disable, R.drawable.com_sgiggle_production_disable,
				R.drawable.share_more };

		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);

		ArrayList<AppInfo> appInfoLst = new ArrayList<AppInfo>();
		for (int i = 0, count = labels.length; i < count; i++) {
			String str = excludeTools[i];
			ComponentName cmpName = ComponentName.unflattenFromString(str);
			AppInfo appInfo = new AppInfo();
			appInfo.componentName = resolveComponent(cmpName, resInfos);
			appInfo.icon = ctx.getResources().getDrawable(icons[i]);
			appInfo.label = labels[i];
			appInfoLst.add(appInfo);
		}
		return appInfoLst;
	}

}
