/*
 * Shows a bitmap copy of a font editor layer that can be dragged around. createSnapshotParams
 * captures the layer, copies its rotation onto this view, and returns params that match the
 * layer's size and position. translateTo then moves the copy, subtracting a fixed grab offset from
 * each target point.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class SnapshotView extends View {

	/**
	 * Offsets subtracted from every target point in translateTo; they are set once at
	 * construction.
	 */
	private float offsetX;
	private float offsetY;

	public SnapshotView(Context context, float offsetX, float offsetY) {
		super(context);

		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public FrameLayout.LayoutParams createSnapshotParams(View view) {

		((FontEditorLayer)view).fadeIn();

		// Captured after fadeIn runs on the layer, so the bitmap shows the layer's state after
		// that call; the view passed in must be a FontEditorLayer.
		Bitmap bitmap = WallpaperUtil.viewToBitmap(view);
		setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		// Copies the layer's margin params into a new object, then overrides the size and margins
		// with the layer's laid-out width, height, left and top, so the copy sits exactly over the
		// layer.
		FrameLayout.LayoutParams result = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
		result.width = view.getWidth();
		result.height = view.getHeight();
		result.leftMargin = view.getLeft();
		result.topMargin = view.getTop();
		// Rotation goes onto this view itself, because layout params cannot carry it.
		setRotation(view.getRotation());
		return result;
	}

	public void translateTo(float x, float y) {
		// Example: with offsets 20 and 30, a target of 100, 100 shifts the view by 80 and 70 from
		// its laid-out position.
		setTranslationX(x - offsetX);
		setTranslationY(y - offsetY);
	}

}
