/*
 * Lays out up to eight share targets in two rows of four and turns a tap on one into an
 * ACTION_SEND to that app's component. Subclasses supply the lists through getEnabledTools and
 * getDisabledTools. The show methods set the mode, listener and text, then populate the rows,
 * which onFinishInflate must already have bound. Taps go through ShareToolsClickListener into
 * performImageShare or performTextShare. An image share takes two taps: the first asks the
 * activity's ShareController to render the template image, and a later tap sends share.jpg from
 * the source directory.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.view.adapter.AppInfo;

import java.io.File;
import java.util.List;

public abstract class ShareToolsUI extends LinearLayout {
	private static final String LOG_TAG = "ShareToolsUI";

	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	public static final int MODE_IMAGE = 1;
	public static final int MODE_TEXT = 2;
	/**
	 * Used both to split the list across the rows and to divide the screen width into item
	 * margins.
	 */
	private static final int ITEMS_PER_ROW = 4;

	private LinearLayout aboveLayout;
	private LinearLayout belowLayout;

	ShareStateListener listener = null;
	private int itemWidth = 0;
	private int iconPadding = 0;

	/**
	 * False after a showDisabled call and true after showImageTools or showTextTools; the page
	 * methods leave it unchanged.
	 */
	boolean actionEnabled = true;
	int shareType = MODE_IMAGE;

	/**
	 * Text sent by shareTextToTool; only the text show methods set it.
	 */
	private String shareText;

	/**
	 * One listener instance is shared by every item; each item's view tag holds its AppInfo.
	 */
	private View.OnClickListener itemClickListener = new ShareToolsClickListener(
			this);

	public ShareToolsUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemWidth = context.getResources().getDimensionPixelSize(
				R.dimen.share_tools_width);
		iconPadding = context.getResources().getDimensionPixelSize(
				R.dimen.share_tools_icon_marginPadding);
	}

	/**
	 * Shows app.icon when it is set, and otherwise loads appName as an image URI; the second path
	 * covers the cached PNG icons built by ShareSubUIPager.
	 */
	private void addToolItem(Context ctx, AppInfo app, ViewGroup parent) {
		View view = LayoutInflater.from(ctx).inflate(R.layout.grid_item, null);

		view.setOnClickListener(itemClickListener);

		ImageView im = (ImageView) view.findViewById(R.id.image);
		if (app.icon != null) {
			im.setImageDrawable(app.icon);
		} else {
			ImageLoaderManager.getInstance().displayImage(app.appName, im);
		}

		TextView tv = (TextView) view.findViewById(R.id.text);
		tv.setText(app.label);
		view.setTag(app);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				itemWidth, LayoutParams.WRAP_CONTENT);
		// Free space per slot is the screen width minus four item widths minus half of four icon
		// paddings, divided by four. With a 1080 px screen, 200 px items and 16 px padding: (1080
		// - 800 - 32) / 4 = 62, so each side gets 31 px.
		int horizPadding = (WallpaperHelper.getScreenInfo().screenWidth - itemWidth
				* ITEMS_PER_ROW - (iconPadding * ITEMS_PER_ROW / 2))
				/ ITEMS_PER_ROW;
		lp.leftMargin = horizPadding / 2;
		lp.rightMargin = horizPadding / 2;
		parent.addView(view, lp);
	}

	// Entry point for the item click listener when sharing an image
	static void performImageShare(ShareToolsUI ui, AppInfo appInfo, View view) {
		ui.shareToTool(appInfo, view);
	}

	private void shareToTool(AppInfo appInfo, View view) {
		ComponentName cmpName = appInfo.componentName;
		PackageManager pm = getContext().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(cmpName);
		intent.setType("image/*");
		// resolve intent
		List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
		// With an explicit component, the query comes back empty when that activity is not
		// installed, so the listener gets false and a toast is shown.
		if ((null == resInfos) || (0 == resInfos.size())) {
			if (null != listener) {
				listener.onShareModeChanged(false);
			}

			Toast.makeText(getContext(), R.string.share_no_app,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Casts the context to BaseDetailActivity to reach its ShareController, so this view must
		// be hosted by that activity.
		ShareController controller = ((BaseDetailActivity) getContext()).getShareController();

		// The first tap only asks the controller to render the template image and remembers the
		// tapped view. Only a tap once that image is ready actually sends share.jpg.
		if (!controller.isShareImageReady()) {
			controller.showSavingProgress();
			controller.setPendingClickView(view);

			// Passes true only when the target's package equals FACEBOOK_PACKAGE, ignoring case.
			if (FACEBOOK_PACKAGE.equalsIgnoreCase(cmpName.getPackageName()))
				controller.shareTemplateImage(true);
			else
				controller.shareTemplateImage(false);
		} else {
			if (null != listener) {
				listener.onShareModeChanged(true);
			}

			String pname = appInfo.componentName.getPackageName();
			String name = appInfo.componentName.getClassName();
			// Records the package with the controller before the share activity is started.
			recordSharedPackage(pname);
			Logger.d(LOG_TAG, "item: " + appInfo.componentName + ", pkgName: "
					+ pname + ", activity: " + name);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setComponent(cmpName);
			shareIntent.setType("image/*");

			// send image URI
			String path = DeviceStorageManager.getInstance().getSourcePath();
			String filename = "share.jpg";
			// The source path and the file name are concatenated directly, so the path must end
			// with a separator.
			File file = new File(path + filename);

			// By this point the listener has already received true, so a missing file leads only
			// to the failure toast.
			if (file.exists()) {
				Uri screenshotUri = Uri.fromFile(file);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getContext()
						.getString(R.string.app_name));
				shareIntent.putExtra(Intent.EXTRA_TEXT, getContext().getString(
						R.string.app_name));
				shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(shareIntent);
			} else {
				Toast.makeText(getContext(), R.string.share_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void recordSharedPackage(String aPackage) {
		((BaseDetailActivity) getContext()).getShareController().recordSecondaryShare(aPackage);
	}

	// Entry point for the item click listener when sharing text
	static void performTextShare(ShareToolsUI ui, AppInfo appInfo, View view) {
		ui.shareTextToTool(appInfo, view);
	}

	private void shareTextToTool(AppInfo appInfo, View view) {
		ComponentName cmpName = appInfo.componentName;
		PackageManager pm = getContext().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(cmpName);
		intent.setType("image/*");
		// resolve intent
		List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
		if ((null == resInfos) || (0 == resInfos.size())) {
			if (null != listener) {
				listener.onShareModeChanged(false);
			}

			Toast.makeText(getContext(), R.string.share_no_app,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (null != listener) {
			listener.onShareModeChanged(true);
		}

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setComponent(cmpName);
		shareIntent.setType("text/*");

		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				getContext().getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(shareIntent);
	}

	/**
	 * Clears both rows before filling, so repeated calls replace the items rather than adding to
	 * them.
	 */
	public void showImageTools(ShareStateListener l) {
		shareType = MODE_IMAGE;
		aboveLayout.removeAllViews();
		belowLayout.removeAllViews();
		actionEnabled = true;
		listener = l;
		List<AppInfo> appInfos = getEnabledTools();
		populateTools(appInfos);
	}

	public void showTextTools(ShareStateListener l, String text) {
		shareType = MODE_TEXT;
		shareText = text;
		aboveLayout.removeAllViews();
		belowLayout.removeAllViews();
		actionEnabled = true;
		listener = l;
		List<AppInfo> appInfos = getEnabledTools();
		populateTools(appInfos);
	}

	/**
	 * Unlike showImageTools, this leaves the rows and actionEnabled untouched; ShareSubUIPager
	 * calls it on freshly inflated grids.
	 */
	public void showImageToolsPage(ShareStateListener l,
			List<AppInfo> appInfos) {
		shareType = MODE_IMAGE;
		listener = l;
		populateTools(appInfos);
	}

	public void showTextToolsPage(ShareStateListener l,
			List<AppInfo> appInfos, String text) {
		shareType = MODE_TEXT;
		shareText = text;
		listener = l;
		populateTools(appInfos);
	}

	/**
	 * Four or fewer items all go in the lower row. Otherwise the first four fill the upper row,
	 * the next four the lower row, and items from index 8 on are not added. For 6 items, indices
	 * 0-3 go above and 4-5 below.
	 */
	public void populateTools(final List<AppInfo> appInfos) {
		final Context ctx = getContext();

		int icnt = appInfos.size();
		if (icnt <= 4) {
			int i = 0;
			while (i < icnt) {
				AppInfo app = appInfos.get(i);
				addToolItem(ctx, app, belowLayout);
				i += 1;
			}
		} else {
			for (int i = 0; i < icnt; i++) {
				AppInfo app = appInfos.get(i);
				if (i < 4) {
					addToolItem(ctx, app, aboveLayout);
				} else if (i < 8) {
					addToolItem(ctx, app, belowLayout);
				}
			}
		}
	}

	/**
	 * Same as showImageTools, but it uses the subclass's disabled list and sets actionEnabled to
	 * false.
	 */
	public void showDisabledImageTools(ShareStateListener l) {
		shareType = MODE_IMAGE;
		aboveLayout.removeAllViews();
		belowLayout.removeAllViews();
		actionEnabled = false;
		listener = l;
		List<AppInfo> appInfos = getDisabledTools();
		populateTools(appInfos);
	}

	public void showDisabledTextTools(ShareStateListener l, String text) {
		shareType = MODE_TEXT;
		shareText = text;
		aboveLayout.removeAllViews();
		belowLayout.removeAllViews();
		actionEnabled = false;
		listener = l;
		List<AppInfo> appInfos = getDisabledTools();
		populateTools(appInfos);
	}

	public abstract List<AppInfo> getEnabledTools();

	public abstract List<AppInfo> getDisabledTools();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The rows are looked up here, so every show method depends on inflation having finished.
		aboveLayout = (LinearLayout) findViewById(R.id.above);
		belowLayout = (LinearLayout) findViewById(R.id.below);
	}
}
