/*
 * Lays out a corner menu: child 0 is the toggle button pinned to one corner, and every later child
 * sits on a quarter circle of radius pixels around it. onMeasure lets each child take its own
 * size, and onLayout places the button and then each item at its point on the arc, hidden. A click
 * on the button rotates settingsButton and runs animateItems. animateItems flies each item out
 * from the button or back into it, then flips state between OPEN and CLOSE. For right and bottom
 * corners, layout mirrors the arc coordinates, while the animation uses sign flags so the items
 * travel toward or away from the button.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import gn.oversea.onlinewallpaper.R;

public class ArcMenu extends ViewGroup implements View.OnClickListener
{

	private static final boolean DEBUG = false;

	/**
	 * 闭合时第一个子View的背景角度
	 */
	private static final float COLLAPSED_ANGLE = 0;
	/**
	 * 展开时第一个子View的背景角度
	 */
	private static final float EXPANDED_ANGLE = -135f;

	/**
	 * 展开动画的播放时间
	 */
	private static final int ANIMATION_DURATION = 300;

	private static final String TAG = "ArcMenu";
	/**
	 * 点击子菜单项的回调接口
	 */
	PositionClickListener listener;
	/**
	 * 菜单的位置
	 */
	private CornerPosition position = CornerPosition.LEFT_TOP;
	/**
	 * 菜单射出的半径
	 */
	private int radius = 100;
	/**
	 * 开关的View
	 */
	View settingsButton;

	/**
	 * 菜单的状态 默认为关闭
	 */
	PanelState state = PanelState.CLOSE;

	/**
	 * Read from dimension resources in the constructor. They are applied only for RIGHT_TOP, where
	 * the button and the items move left by headerMarginRight and down by headerMarginTop.
	 */
	private int headerMarginTop = 0;
	private int headerMarginRight = 0;


	public ArcMenu(Context context)
	{
		this(context, null);
	}

	public ArcMenu(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ArcMenu(Context context, AttributeSet attrs,
				   int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// 将dp转为px
		radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				radius, getResources().getDisplayMetrics());

		// 获取自定义属性，以及其默认值
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ArcMenu2, defStyleAttr, 0);

		// Only attributes set in XML or style are visited. Index 0 picks the corner (0 left-top, 1
		// right-top, 2 right-bottom, 3 left-bottom; any other value keeps LEFT_TOP). Index 1
		// overrides the radius in pixels and falls back to 100dp.
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++)
		{
			int attr = a.getIndex(i);
			switch (attr)
			{
				case 0:
					int pos = a.getInt(attr, 0);
					switch (pos)
					{
						case 0:
							position = CornerPosition.LEFT_TOP;
							break;
						case 1:
							position = CornerPosition.RIGHT_TOP;
							break;
						case 2:
							position = CornerPosition.RIGHT_BOTTOM;
							break;
						case 3:
							position = CornerPosition.LEFT_BOTTOM;
							break;
						default:
							break;
					}
					break;
				case 1:
					radius = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
					break;
			}
		}
		a.recycle();


		headerMarginTop = (int) getResources().getDimension(R.dimen.header_margin_top);
		headerMarginRight = (int) getResources().getDimension(R.dimen.header_margin_right);
	}

	/**
	 * Rotates about the view's centre. fillAfter keeps the end angle, so the button shows -135
	 * degrees while open and returns to 0 on close; the view's own rotation property never
	 * changes.
	 */
	public static void rotateView(View view, float fromDegrees, float toDegrees, int duration)
	{
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(duration);
		rotate.setFillAfter(true);
		view.startAnimation(rotate);
	}

	void setState(PanelState state)
	{
		this.state = state;
	}

	/**
	 * 调节高亮，由于点击项目，变大，其它项目，变小淡出，造成一个视觉差
	 *
	 * @param clickIndex
	 */
	final void highlightChild(int clickIndex)
	{
		// clickIndex counts items from zero, so item i is child i+1, and the button is not
		// animated. Every item also stops taking clicks, so no second pick can start during the
		// 100 ms pop and shrink.
		int childCount = getChildCount();
		for (int i = 0; i < childCount - 1; i++)
		{
			View childView = this.getChildAt(i + 1);
			if (i == clickIndex)// 如果是点击项目，则调大，并淡出
			{
				childView.startAnimation(createPopAnimation(100));
			} else
			{
				childView.startAnimation(createShrinkAnimation(100));
			}
			childView.setClickable(false);
			childView.setFocusable(false);
		}

	}

	/**
	 * 创建一个向中心缩小的动画
	 */
	private Animation createShrinkAnimation(int duration)
	{
		Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setDuration(duration);
		scale.setFillAfter(true);
		return scale;
	}

	/**
	 * 创建一个文本一个放大显示并消失的动画
	 */
	private Animation createPopAnimation(int duration)
	{
		// Grows to 1.5 times while fading to zero, with one shared interpolator. fillAfter leaves
		// the item invisible afterwards.
		AnimationSet animationSet = new AnimationSet(true);
		Animation scale = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		Animation alpha = new AlphaAnimation(1.0f, 0.0f);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(alpha);
		animationSet.setDuration(duration);
		animationSet.setFillAfter(true);
		return animationSet;
	}

	private void layoutMainButton()
	{
		// Places child 0 at its measured size in the chosen corner. For example, RIGHT_BOTTOM in a
		// 500x400 menu with a 60x60 button gives left 440 and top 340. Each layout pass also
		// re-registers this menu as the button's click listener.
		int left = 0;
		int top = 0;

		View mView = getChildAt(0);
		mView.setOnClickListener(this);

		int cr, cb;
		cr = mView.getMeasuredWidth();
		cb = mView.getMeasuredHeight();
		switch (position)
		{
			case LEFT_TOP:
				left = 0;
				top = 0;
				break;
			case LEFT_BOTTOM:
				left = 0;
				top = getMeasuredHeight()
						- mView.getMeasuredHeight();
				break;
			case RIGHT_TOP:
				left = getMeasuredWidth()
						- cr;
				top = 0;
				break;
			case RIGHT_BOTTOM:
				left = getMeasuredWidth()
						- cr;
				top = getMeasuredHeight()
						- mView.getMeasuredHeight();
				break;
		}
		// The same header shift is applied to the items in onLayout, so the arc stays centred on
		// the button.
		if (position == CornerPosition.RIGHT_TOP) {
			left -= headerMarginRight;
			top += headerMarginTop;
		}
		Log.e(TAG, left + " , " + top + " , " + (left + cr) + " , " + (top + cb));
		mView.layout(left, top, left + cr, top + cb);
	}

	private void open()
	{
		// Does nothing unless closed. animateItems reads the old state to choose the fly-out
		// direction and only then stores OPEN.
		if (this.state == PanelState.CLOSE)
		{
			rotateView(settingsButton, 0, EXPANDED_ANGLE,
					ANIMATION_DURATION);
			animateItems(ANIMATION_DURATION, PanelState.OPEN);
		}
	}

	public void close()
	{
		// Does nothing unless open, so repeated close calls do not replay the fly-back animation.
		if (this.state == PanelState.OPEN)
		{
			rotateView(settingsButton, EXPANDED_ANGLE, COLLAPSED_ANGLE,
					ANIMATION_DURATION);
			animateItems(ANIMATION_DURATION, PanelState.CLOSE);
		}
	}

	/**
	 * 设置菜单射出的半径
	 *
	 * @param radius
	 */
	public void setRadius(int radius)
	{
		// Takes pixels, not dp. Items already placed keep their spot until a layout with changed
		// bounds.
		this.radius = radius;
	}

	public void animateItems(int duration, final PanelState animationState)
	{
		int count = getChildCount();
		for (int i = 0; i < count - 1; i++)
		{
			// 这里下标需要注意，通过xml布局，由于第一个为按钮，第二个才是真正的Item项目
			final View childView = this.getChildAt(i + 1);
			childView.setVisibility(View.VISIBLE);

			// The flags point from an item back toward the button: left corners use -1 on x and
			// top corners use -1 on y. For LEFT_TOP, an item laid out at (l, t) therefore starts
			// or ends its translation at (0, 0), where the button sits.
			int xFlag = 1;
			int yFlag = 1;

			if (position == CornerPosition.LEFT_TOP
					|| position == CornerPosition.LEFT_BOTTOM)
			{
				xFlag = -1;
			}

			if (position == CornerPosition.LEFT_TOP
					|| position == CornerPosition.RIGHT_TOP)
			{
				yFlag = -1;
			}

			// Item i sits at angle i*(pi/2)/(count-2) from the vertical. With count 4 and radius
			// 100, (l, t) comes out as (0,100), (70,70) and (100,0), since the int casts truncate
			// 70.7 and the near-zero cosine.
			int l = (int) (radius * Math.sin((Math.PI / 2) / (count - 2) * i));
			int t = (int) (radius * Math.cos((Math.PI / 2) / (count - 2) * i));

			AnimationSet set = new AnimationSet(true);
			Animation rotate, translate, alpha;
			// The branch follows the current state, not animationState. When closed, items fly
			// from the button to their laid-out spot with an overshoot, fade in and become
			// clickable. When open, they fly back, fade out and stop taking clicks, and fillAfter
			// keeps them there.
			if (this.state == PanelState.CLOSE)
			{
				set.setInterpolator(new OvershootInterpolator(2F));
				translate = new TranslateAnimation(xFlag
						* l, 0, yFlag * t, 0);

				alpha = new AlphaAnimation(0f, 1f);

				childView.setClickable(true);
				childView.setFocusable(true);

			} else
			// to close
			{
				translate = new TranslateAnimation(0, xFlag
						* l, 0, yFlag * t);
				alpha = new AlphaAnimation(1f, 0f);
				childView.setClickable(false);
				childView.setFocusable(false);
			}

			int index = i + 1;
			// New listeners are attached on every run, replacing the click listener set by the
			// previous run.
			translate.setAnimationListener(new ArcMenuCloseListener(this, childView));
			translate.setFillAfter(true);
			translate.setDuration(duration);
			alpha.setFillAfter(true);
			alpha.setDuration(duration);
			// 按子项下标错开位移动画的开始时间
			int offset = (i * 100) / (count - 1);
			// With count 4 the offsets are 0, 33 and 66 ms. Only the translation is delayed; the
			// rotation and fade start at once.
			translate.setStartOffset(offset);

			// Each item spins two full turns about its centre during its flight.
			rotate = new RotateAnimation(0, 720,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(duration);
			rotate.setFillAfter(true);
			set.addAnimation(rotate);
			set.addAnimation(translate);
			set.addAnimation(alpha);
			childView.startAnimation(set);
			childView.setOnClickListener(new ArcMenuItemClickListener(this, childView, index));
		}
		// The state changes only after every item's animation has started, so the check above sees
		// the old state for all items.
		setState(animationState);

	}


	public void setListener(PositionClickListener listener)
	{
		this.listener = listener;
	}

	public void setPosition(CornerPosition position)
	{
		this.position = position;
	}

	public CornerPosition getPosition()
	{
		return position;
	}

	public int getRadius()
	{
		return radius;
	}

	public PositionClickListener getListener()
	{
		return this.listener;
	}

	/**
	 * 当触发该事件时，position传入0
	 */
	@Override
	public void onClick(View v)
	{
		if (listener != null)
		{
			// The listener hears the button click before the toggle, so it runs while the state is
			// still the old one.
			listener.onPositionClick(v, 0);
		}
		if (this.state == PanelState.CLOSE)
		{
			this.open();
		} else
		{
			this.close();
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Prefers the child with id settingsButton as the view to rotate; without it, the toggle
		// child 0 rotates.
		settingsButton = findViewById(R.id.settingsButton);
		if (settingsButton == null)
		{
			settingsButton = getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int g)
	{
		// Runs only when the bounds change, so later layout passes neither re-hide the items nor
		// move them after an open.
		if (changed)
		{

			layoutMainButton();

			// 得到子菜单个数
			int childCount = getChildCount();
			for (int i = 0; i < childCount - 1; i++)
			{
				View childItem = this.getChildAt(i + 1);
				// Items start GONE; animateItems makes them VISIBLE when the menu opens.
				childItem.setVisibility(View.GONE);

				int cl = (int) (radius * Math.sin((Math.PI / 2) / (childCount - 2) * i));
				int ct = (int) (radius * Math.cos((Math.PI / 2) / (childCount - 2) * i));

				int cWidth = childItem.getMeasuredWidth();
				int cHeight = childItem.getMeasuredHeight();

				// 如果菜单位置在底部，则底部height-item.height,右边则right-item.width;
				// 即实现 菜单在四个角的任意布局
				if (position == CornerPosition.LEFT_BOTTOM
						|| position == CornerPosition.RIGHT_BOTTOM)
				{
					// Bottom and right corners mirror the arc. With height 400, item height 50 and
					// ct 100, ct becomes 400-50-100 = 250, so the item ends 100 px above the
					// bottom edge.
					ct = getMeasuredHeight() - cHeight - ct;
				}
				if (position == CornerPosition.RIGHT_TOP
						|| position == CornerPosition.RIGHT_BOTTOM)
				{
					cl = getMeasuredWidth() - cWidth - cl;
				}

				if (position == CornerPosition.RIGHT_TOP) {
					ct += headerMarginTop;
					cl -= headerMarginRight;
				}


				Log.e(TAG, cl + " , " + ct);
				childItem.layout(cl, ct, cl + cWidth, ct + cHeight);
			}
		}

	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			// measure(0,0) passes UNSPECIFIED specs, so each child takes its own wanted size
			// whatever this view's bounds are. The menu's own size still comes from super.
			getChildAt(i).measure(0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
