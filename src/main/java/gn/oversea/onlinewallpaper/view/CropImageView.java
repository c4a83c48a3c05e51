/*
 * Draws a crop rectangle over a shaded bounding area and lets the user resize it by dragging an
 * edge or move it by dragging inside it. setCropRect sets both the outer bounds and the starting
 * rectangle, and it derives the height-to-width ratio. On a touch, ACTION_DOWN goes to beginDrag,
 * which picks one drag flag. Each ACTION_MOVE goes to continueDrag, which saves the rectangle and
 * applies that drag, and ACTION_UP or ACTION_CANCEL clears the flags. Edge drags move a
 * neighbouring edge by the ratio so the shape holds, and enforceLimits restores the saved
 * rectangle when a result breaks the limits.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
	// 拖动缩放区域边框以及中间部分移动过程
	
	/**
	 * 裁剪框左边拖动
	 */
	private boolean adjustLeftUpper = false;
	/**
	 * The upper and lower variants split each side at its midpoint: touching the upper half of the
	 * left edge also moves the top, and touching the lower half also moves the bottom.
	 */
	private boolean adjustLeftLower = false;
	
	/**
	 * 裁剪框右边拖动
	 */
	private boolean adjustRightUpper = false;
	private boolean adjustRightLower = false;
	
	/**
	 * 裁剪框上方拖动
	 */
	private boolean adjustTopLeft = false;
	private boolean adjustTopRight = false;
	
	/**
	 * 裁剪框下方拖动
	 */
	private boolean adjustBottomLeft = false;
	private boolean adjustBottomRight = false;
	
	/**
	 * 裁剪框移动
	 */
	private boolean moveCropRect = false;
	
	/**
	 * 裁剪边界当前左边
	 */
	private float cropLeft = 0f;
	
	/**
	 * 上一次裁剪边界左边
	 */
	private float savedLeft;
	
	/**
	 * 裁剪边界当前右边
	 */
	private float cropRight = 0f;
	
	/**
	 * 上一次裁剪边界右边
	 */
	private float savedRight;
	
	/**
	 * 裁剪边界当前顶部
	 */
	private float cropTop = 0f;
	
	/**
	 * 上一次裁剪边界顶部
	 */
	private float savedTop;
	
	/**
	 * 裁剪边界当前底部
	 */
	private float cropBottom = 0f;
	
	/**
	 * 上一次裁剪边界底部
	 */
	private float savedBottom;
	
	/**
	 * 点击区域与裁剪区域左方距离
	 */
	private float dragOffsetLeft;
	
	/**
	 * 点击区域与裁剪区域顶部距离
	 */
	private float dragOffsetTop;
	
	/**
	 * 点击区域与裁剪区域右方距离
	 */
	private float dragOffsetRight;
	
	/**
	 * 点击区域与裁剪区域底部距离
	 */
	private float dragOffsetBottom;
	
	/**
	 * Outer limits, set only by setCropRect: the rectangle may not cross them, and onDraw shades
	 * the part of them outside the rectangle.
	 */
	private float boundLeft;
	private float boundRight;
	private float boundTop;
	private float boundBottom;
	/**
	 * Height divided by width of the last rectangle set; edge drags multiply a width change by it,
	 * or divide a height change by it.
	 */
	private float aspectRatio = 0f;
	/**
	 * Height of the last rectangle set; enforceLimits redraws only while the current height is no
	 * larger.
	 */
	private float cropHeight = 0f;
	private Paint paint = null;
	
	private static final int SHADOW_COLOR = 0xb0000000;
	private static final int LINE_COLOR = 0xffafbdf4;
	public static final int HANDLE_RADIUS = 8;
	/**
	 * Half-width, in pixels, of the band around each edge that counts as touching it; also the
	 * inset of the zone that starts a move.
	 */
	private static final float TOUCH_SLOP = 20f;
	/**
	 * enforceLimits rejects a rectangle only when both its height and width are at most twice this
	 * value, 120.
	 */
	private static final float MIN_CROP_SIZE = (float) 60.0;
	
	/**
	 * Modes for clampBounds, naming which saved coordinates to restore.
	 */
	private static final int MODE_CLAMP_ALL = 100;
	private static final int MODE_CLAMP_X = 101;
	private static final int MODE_CLAMP_Y = 102;
	

	public CropImageView(Context context) {
		super(context);
		paint = new Paint();
	}
	
	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}
	
	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}
	
	/**
	 * Moving the left edge in the upper half also shifts the top, e.g. ratio 1.5, left 100 dragged
	 * to 120: top moves down 30, so width shrinks 20 and height 30.
	 */
	private void dragLeftTop(float x) {
		cropTop = cropTop + (x - cropLeft) * aspectRatio;
		cropLeft = x;
		enforceLimits();
	}
	
	/**
	 * Tests run in a fixed order, so in a corner the first match wins: near the left and top edges
	 * in the upper-left half gives adjustLeftUpper. At most one flag is set per down, and a touch
	 * that matches nothing sets none, so the following moves do nothing.
	 */
	private void beginDrag(float x, float y) {
		boolean nearLeftBar = (x > cropLeft - TOUCH_SLOP) && (x < cropLeft + TOUCH_SLOP) ? true : false;
		boolean nearRightBar = (x > cropRight - TOUCH_SLOP) && (x < cropRight + TOUCH_SLOP) ? true : false;
		boolean nearTopBar = (y > cropTop - TOUCH_SLOP) && (y < cropTop + TOUCH_SLOP) ? true : false;
		boolean nearBottomBar = (y > cropBottom - TOUCH_SLOP) && (y < cropBottom + TOUCH_SLOP) ? true : false;

	    if ((nearLeftBar) && (y <= (cropBottom + cropTop) / 2)) {
	        this.adjustLeftUpper = true;
	    } else if ((nearRightBar) && (y > (cropBottom + cropTop) / 2)) {
	        this.adjustRightLower = true;
	    } else if ((nearTopBar) && (x > (cropRight + cropLeft) / 2)) {
	        this.adjustTopRight = true;
	    } else if ((nearBottomBar) && (x <= (cropRight + cropLeft) / 2)) {
	        this.adjustBottomLeft = true;
	    } else if ((nearLeftBar) && (y > (cropBottom + cropTop) / 2)) {
	        this.adjustLeftLower = true;
	    } else if ((nearRightBar) && (y <= (cropBottom + cropTop) / 2)) {
	        this.adjustRightUpper = true;
	    } else if ((nearTopBar) && (x <= (cropRight + cropLeft) / 2)) {
	        this.adjustTopLeft = true;
	    } else if ((nearBottomBar) && (x > (cropRight + cropLeft) / 2)) {
	        this.adjustBottomRight = true;
	    } else if (cropLeft + TOUCH_SLOP <= x && x <= cropRight - TOUCH_SLOP && cropTop + TOUCH_SLOP <= y && y <= cropBottom - TOUCH_SLOP) {
	        this.moveCropRect = true;
	        this.dragOffsetLeft = x - cropLeft;
	        this.dragOffsetRight = cropRight - x;
	        this.dragOffsetTop = y - cropTop;
	        this.dragOffsetBottom = cropBottom - y;
	    }
	}
	
	/**
	 * Moving the top edge moves the left edge by the change divided by the ratio, e.g. ratio 2,
	 * top down 40: left moves right 20.
	 */
	private void dragTopLeft(float y) {
		cropLeft = cropLeft + (y - cropTop) * (1 / aspectRatio);
		cropTop = y;
		enforceLimits();
	}
	
	/**
	 * Rebuilds the rectangle from the touch point and the stored offsets. An axis that leaves the
	 * bounds is reset alone, so the rectangle slides along a bound: with bounds 0..500 and rect
	 * 400..480 dragged to 430..510, x returns to 400..480 while y still follows.
	 */
	private void moveCrop(float x, float y) {
		cropTop = y - dragOffsetTop;
		cropBottom = y + dragOffsetBottom;
		cropLeft = x - dragOffsetLeft;
		cropRight = x + dragOffsetRight;
		if ((cropLeft < boundLeft) || (cropRight > boundRight)) {
			clampBounds(MODE_CLAMP_X);
		}
		if ((cropTop < boundTop) || (cropBottom > boundBottom)) {
			clampBounds(MODE_CLAMP_Y);
		}
		
		// A rectangle still out after the per-axis resets is fully restored; a redraw happens only
		// when it is wider and taller than twice TOUCH_SLOP.
		if ((cropLeft < boundLeft) || (cropRight > boundRight) || (cropTop < boundTop) || (cropBottom > boundBottom)) {
			clampBounds(MODE_CLAMP_ALL);
		} else if ((cropLeft + TOUCH_SLOP < cropRight - TOUCH_SLOP) && (cropTop + TOUCH_SLOP < cropBottom - TOUCH_SLOP)) {
			invalidate();
		}
	}
	
	private void dragRightBottom(float x) {
		cropBottom = cropBottom + (x - cropRight) * aspectRatio;
		cropRight = x;
		enforceLimits();
	}

	/**
	 * Restores coordinates from the snapshot continueDrag takes before each move; a mode not
	 * listed changes nothing.
	 */
	private void clampBounds(int mode) {
		switch (mode) {
		case MODE_CLAMP_ALL:
			cropLeft = savedLeft;
			cropRight = savedRight;
			cropTop = savedTop;
			cropBottom = savedBottom;
			break;

		case MODE_CLAMP_X:
			cropLeft = savedLeft;
			cropRight = savedRight;
			break;

		case MODE_CLAMP_Y:
			cropTop = savedTop;
			cropBottom = savedBottom;
			break;
		}
	}
	
	/**
	 * Moving the bottom down by d moves the right edge outward by d divided by the ratio.
	 */
	private void dragBottomRight(float y) {
		cropRight = cropRight + (y - cropBottom) * (1 / aspectRatio);
		cropBottom = y;
		enforceLimits();
	}
	
	/**
	 * Moving the bottom up shifts the left edge right by the same amount divided by the ratio,
	 * keeping the shape.
	 */
	private void dragBottomLeft(float y) {
		cropLeft = cropLeft + (cropBottom - y) * (1 / aspectRatio);
		cropBottom = y;
		enforceLimits();
	}
	
	private void dragLeftBottom(float x) {
		cropBottom = cropBottom + (cropLeft - x) * aspectRatio;
		cropLeft = x;
		enforceLimits();
	}
	
	/**
	 * Raising the top pushes the right edge outward by the rise divided by the ratio, so the
	 * rectangle grows up and right.
	 */
	private void dragTopRight(float y) {
		cropRight = cropRight + (cropTop - y) * (1 / aspectRatio);
		cropTop = y;
		enforceLimits();
	}
	
	/**
	 * Moving the right edge left by d lowers the top by d times the ratio.
	 */
	private void dragRightTop(float x) {
		cropTop = cropTop + (cropRight - x) * aspectRatio;
		cropRight = x;
		enforceLimits();
	}
	
	/**
	 * The snapshot must be taken before any edge changes, because clampBounds restores it on
	 * rejection; only the branch for the flag set on down has any effect.
	 */
	private void continueDrag(float x, float y) {
		savedLeft = cropLeft;
		savedRight = cropRight;
		savedTop = cropTop;
		savedBottom = cropBottom;
		
		if (adjustLeftUpper) {
			dragLeftTop(x);
		}
		
	    if (adjustTopLeft) {
	        dragTopLeft(y);
	    }
	    
	    if (adjustRightLower) {
	        dragRightBottom(x);
	    }
	    
	    if (adjustBottomRight) {
	        dragBottomRight(y);
	    }

	    if (adjustTopRight) {
	        dragTopRight(y);
	    }
	    
	    if (adjustRightUpper) {
	        dragRightTop(x);
	    }
	    
	    if (adjustBottomLeft) {
	        dragBottomLeft(y);
	    }
	    
	    if (adjustLeftLower) {
	        dragLeftBottom(x);
	    }
	    
	    if (moveCropRect) {
	        moveCrop(x, y);
	    }
	}
	
	/**
	 * A rectangle outside the bounds, or one whose height and width are both at most 120, returns
	 * to the snapshot. A rectangle 100 wide and 200 tall passes, since only one side is small.
	 */
	private void enforceLimits() {
		if ((cropLeft < boundLeft) || (cropRight > boundRight) || (cropTop < boundTop) || (cropBottom > boundBottom)) {
			clampBounds(MODE_CLAMP_ALL);
		} else if (!(cropTop + MIN_CROP_SIZE <= cropBottom - MIN_CROP_SIZE) && !(cropLeft + MIN_CROP_SIZE <= cropRight - MIN_CROP_SIZE)) {
			clampBounds(MODE_CLAMP_ALL);
		} else if ((cropBottom - cropTop) <= cropHeight) {
			invalidate();
		}
	}
	
	/**
	 * Clears all nine flags, so moves after an up or cancel change nothing until the next down.
	 */
	private void resetDragFlags() {
		adjustLeftUpper = false;
		adjustRightUpper = false;
		adjustTopLeft = false;
		adjustBottomLeft = false;
		adjustLeftLower = false;
		adjustRightLower = false;
		adjustTopRight = false;
		adjustBottomRight = false;
		moveCropRect = false;
	}
	
	/**
	 * Takes left, right, top, bottom in that order and sets the bounds and the rectangle to the
	 * same values. The crop starts covering the whole area; e.g. 400 wide and 800 tall gives ratio
	 * 2.
	 */
	public void setCropRect(float left, float right, float top,	float bottom) {
	    cropLeft = left;
	    boundLeft = left;
	    cropRight = right;
	    boundRight = right;
	    cropTop = top;
	    boundTop = top;
	    cropBottom = bottom;
	    boundBottom = bottom;
	    cropHeight = cropBottom - cropTop;
	    aspectRatio = (cropBottom - cropTop) / (cropRight - cropLeft);
	}
	
	public float getCropLeft() {
	    return cropLeft;
	}
	
	public float getCropRight() {
	    return cropRight;
	}
	
	public float getCropTop() {
	    return cropTop;
	}
	
	public float getCropBottom() {
	    return cropBottom;
	}
	
	/**
	 * Unlike setCropRect, this keeps the bounds, re-derives the ratio and cropHeight from the new
	 * rectangle, and redraws at once.
	 */
	public void updateCropRect(float left, float right, float top,
	    float bottom) {
	    cropLeft = left;
	    cropRight = right;
	    cropTop = top;
	    cropBottom = bottom;
	    cropHeight = cropBottom - cropTop;
	    aspectRatio = (cropBottom - cropTop) / (cropRight - cropLeft);
	    invalidate();
	}
	
	/**
	 * The four shade rectangles tile the bounds minus the crop without overlap: a full-height
	 * strip on the left, strips above and below from cropLeft rightward, and a strip on the right
	 * between top and bottom.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(SHADOW_COLOR);
		paint.setAntiAlias(true);
		canvas.drawRect(boundLeft, boundTop, cropLeft, boundBottom, paint);
		canvas.drawRect(cropLeft, boundTop, boundRight, cropTop, paint);
		canvas.drawRect(cropLeft, cropBottom, boundRight, boundBottom, paint);
		canvas.drawRect(cropRight, cropTop, boundRight, cropBottom, paint);
		// 绘制裁剪图片边框线
		paint.setStrokeWidth(1f);
		paint.setColor(LINE_COLOR);
		canvas.drawLine(cropLeft, cropTop, cropRight, cropTop, paint);
		canvas.drawLine(cropRight, cropBottom, cropRight, cropTop, paint);
		canvas.drawLine(cropLeft, cropTop, cropLeft, cropBottom, paint);
		canvas.drawLine(cropRight, cropBottom, cropLeft, cropBottom, paint);
		
		canvas.save();
		canvas.restore();
		float f1 = (cropLeft + cropRight) / 2;
		float f2 = (cropTop + cropBottom) / 2;
		// Eight handles, one at each corner and one at the midpoint of each edge.
		canvas.drawCircle(cropLeft, f2, HANDLE_RADIUS, paint);
		canvas.drawCircle(f1, cropTop, HANDLE_RADIUS, paint);
		canvas.drawCircle(cropRight, f2, HANDLE_RADIUS, paint);
		canvas.drawCircle(f1, cropBottom, HANDLE_RADIUS, paint);
		canvas.drawCircle(cropLeft, cropTop, HANDLE_RADIUS, paint);
		canvas.drawCircle(cropLeft, cropBottom, HANDLE_RADIUS, paint);
		canvas.drawCircle(cropRight, cropTop, HANDLE_RADIUS, paint);
		canvas.drawCircle(cropRight, cropBottom, HANDLE_RADIUS, paint);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// 根据点击不同的事件进行不同事件处理
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			beginDrag(x, y);
			break;

		case MotionEvent.ACTION_MOVE:
			continueDrag(x, y);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			resetDragFlags();
			break;
		}

		// Returning true for every action keeps the whole gesture, including moves and up, coming
		// to this view.
		return true;
	}
}
