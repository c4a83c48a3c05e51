/*
 * An abstract row of two element views that share one click listener. In selection mode a click
 * only reaches onElementClick. Otherwise element 1 is first sorted into onAlbumClick for an
 * AlbumInfo tag, or onDefaultAction, and then opened through the overridable openDetail. Element 2
 * always gets onDefaultAction and then startDetailActivity directly. startDetailActivity checks
 * the item's status, builds an intent from subclass hooks and launches the detail screen through
 * the hosting activity.
 */
package gn.oversea.onlinewallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.InfoDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.ResourceUpgradeHelper;
import gn.oversea.onlinewallpaper.base.BaseFragmentActivity;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo.Info;
import gn.oversea.onlinewallpaper.model.item.AlbumInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.StatusHelper;

public abstract class DoubleElementContent extends LinearLayout {

	/** 元素1视图。 */
	protected View element1View;

	/** 元素2视图。 */
	protected View element2View;

	protected int elementIndex;

	private class DoubleElementClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			handleClick(v);
		}
	}

	/**
	 * One listener instance serves both elements; handleClick tells them apart by view id.
	 */
	private OnClickListener clickListener = new DoubleElementClickListener();

	public DoubleElementContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 某个元素被选中，之后对资源进行分类处理。
	 * 
	 * @param index
	 * @param info
	 */
	private void onElementSelected(int index, Object info) {
		if (info instanceof AlbumInfo) {
			onAlbumClick(index, (AlbumInfo) info);
		} else {
			onDefaultAction(index);
		}
	}

	/**
	 * 处理点击事件。
	 * 
	 * @param v
	 *            点击的View
	 */
	void handleClick(final View v) {
		// The two branches differ: element 2 skips the album check and the openDetail hook.
		switch (v.getId()) {
		case R.id.element_1:
			if (isSelecting()) {
				onElementClick(element1View);
				return;
			}

			// 资源类型判断处理
			onElementSelected(1, element1View.getTag());
			// 动画和详情界面跳转
			openDetail(1, element1View.getTag(), v);
			break;

		case R.id.element_2:
			if (isSelecting()) {
				onElementClick(element2View);
				return;
			}
			onDefaultAction(2);
			startDetailActivity(2, element2View.getTag(), v);
			break;

		default:
			break;
		}
	}

	/**
	 * 某个元素被点击时触发。用于统一单击事件发生后的逻辑。
	 * 
	 * @param v
	 */
	protected void onElementClick(View v) {
		// nothing
	}

	/**
	 * 是否处于选择模式。由子类去实现。
	 * 
	 * @return true 选择模式，否则返回false。
	 */
	public boolean isSelecting() {
		// Subclasses return true to route clicks to onElementClick instead of opening details.
		return false;
	}

	/**
	 * 报送统计信息。
	 * 
	 * @param info
	 */
	protected void reportStatistics(Info info) {
		// Hosts that are neither activity type get no statistics.
		Context context = getContext();
		if (context instanceof BaseActivity) {
			((BaseActivity) context).sendStatistics(info);
		} else if (context instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) context).sendStatistics(info);
		}
	}

	/**
	 * 进入详情页之前处理的逻辑。
	 * 
	 * @param position
	 * @param info
	 */
	protected abstract void prepareDetail(int position, ItemInfo info);

	/**
	 * 获取资源来源。
	 * 
	 * @return
	 */
	protected abstract String getSourcePath();

	/**
	 * 获取资源来源的位置。
	 * 
	 * @return
	 */
	protected abstract String getSourcePos(int elementIndex);

	/**
	 * 跳转到详情界面。
	 * 
	 * @param position
	 * @param item
	 * @param v
	 */
	protected void startDetailActivity(int position, Object item, View v) {
		Context context = getContext();
		Intent intent = new Intent();
		// The tag must be a WallpaperInfo and, further down, an ItemInfo, since both casts are
		// applied to it.
		int source = ((WallpaperInfo) item).attr_type;
		// 资源是否合法
		if (!StatusHelper.isDone(source)) {
			// An item whose status is not done triggers an upgrade request, and no intent is sent.
			ResourceUpgradeHelper helper = new ResourceUpgradeHelper(getContext());
			helper.requestUpgrade();
			return;
		}

		// 跳转到详情之前由子类处理不同的逻辑
		intent.putExtra("source", source);
		intent.putExtra("source_path", getSourcePath());
		intent.putExtra("source_pos", getSourcePos(position));

		// Runs after the source extras are set and before the item is bundled and the screen
		// launched.
		prepareDetail(position, (ItemInfo) item);

		Logger.d(ElementContent.class.getSimpleName(), "gotoDetail source: "
				+ source + ", " + "info:" + item);
		// The item travels in a nested bundle only when it is Parcelable.
		if (item instanceof Parcelable) {
			Parcelable iteminfo = (Parcelable) item;
			Bundle bundle = new Bundle();
			bundle.putParcelable("bundle_iteminfo", iteminfo);
			intent.putExtra("bundle", bundle);
		}
		intent.setClass(context, InfoDetailActivity.class);
		// The launch depends on the host: BaseActivity animates with openWithAnimation,
		// BaseFragmentActivity uses animateAndLaunch, and any other context is cast to Activity.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).openWithAnimation(intent, v);
		} else if (context instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) context).animateAndLaunch(intent, v);
		} else {
			((Activity) context).startActivity(intent);
		}
	}

	/**
	 * 绑定item。相关视图的数据绑定。
	 */
	public abstract void bindItem(int position, Object itemInfo);

	/**
	 * 接收资源点击后相关的动作。例如图片的放大之类的操作。
	 * 
	 * @param position
	 *            资源所在的位置
	 * @param view
	 *            点击的资源
	 *
	 */
	protected void onElementViewClick(int position, View view) {
		// nothing
	}

	/**
	 * 专辑被点击时调用。
	 * 
	 * @param position
	 *            EL元素位置
	 * @param info
	 *            专辑对象
	 */
	protected void onAlbumClick(int position, AlbumInfo info) {
		// nothing
	}

	/**
	 * 默认点击事件。
	 * 
	 * @param position
	 */
	protected abstract void onDefaultAction(int position);

	/**
	 * 打开详情。默认事件是，启动详情Activity。
	 * 
	 * @param position
	 *            资源位置
	 * @param info
	 *            资源对象
	 * @param v
	 *            点击的资源
	 */
	protected void openDetail(int position, Object info, View v) {
		// Used only for element 1, so subclasses can replace its detail launch.
		startDetailActivity(position, info, v);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		element1View = findViewById(R.id.element_1);
		element2View = findViewById(R.id.element_2);
		// Both elements must exist in the inflated layout, because their listeners are set
		// unconditionally.
		element1View.setOnClickListener(clickListener);
		element2View.setOnClickListener(clickListener);
	}
}
