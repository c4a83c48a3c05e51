/*
 * Draws the selection frame of a text layer: a bordered RelativeLayout inset from its edges, plus
 * four handle images centered on the left, bottom, right and top sides. initHandles adds these
 * children after inflation. onLayout then places them by child index rather than by RelativeLayout
 * rules. FontEditorLayer shows or hides the handles through showHandles and hideHandles.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;

/**
 * 用于显示文字背景
 */
public class FontEditorLayerBackgroundView extends RelativeLayout {

    private static final String TAG = "FontEditorLayerBackgroundView";

    //********************************** 四个控制点的位置 **********************************//
    public static final int SIDE_LEFT = 1;
    /**
     * Together with SIDE_LEFT, these values equal the child indexes used in onLayout. The border
     * layout is added first at index 0, and the handles follow in the order left, bottom, right,
     * top.
     */
    public static final int SIDE_BOTTOM = 2;
    public static final int SIDE_RIGHT = 3;
    public static final int SIDE_TOP = 4;
    private static final boolean DEBUG = false;

    private ImageView leftHandle;
    private ImageView bottomHandle;
    private ImageView rightHandle;
    private ImageView topHandle;
    /**
     * 图片左右间距
     */
    private int imageMarginX = 0;
    /**
     * 图片上下间距
     */
    private int imageMarginY = 0;
    /**
     * 背景边距
     */
    private int borderMargin = 0;

    public FontEditorLayerBackgroundView(Context context) {
        super(context);
    }

    public FontEditorLayerBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontEditorLayerBackgroundView(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化背景图片和4个方向的图标
     */
    private void initHandles(){
        // onLayout relies on this order of addition: border layout at index 0, then the left,
        // bottom, right and top handles at 1 to 4, when no inflated children come first.
        RelativeLayout imageLayout = new RelativeLayout(getContext());
        imageLayout.setBackgroundResource(R.drawable.bg_border_stroke);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ;
        addView(imageLayout, imageLayoutParams);

        imageMarginX = (int) this.getResources().getDimension(
                R.dimen.font_editor_font_image_margin);
        imageMarginY = (int) this.getResources().getDimension(
                R.dimen.font_editor_font_image_margin);
        borderMargin = (int) this.getResources().getDimension(
                R.dimen.font_editor_font_bg_margin);

        // All four handles share one drawable and differ only in where onLayout places them.
        leftHandle = new ImageView(getContext());
        leftHandle.setBackgroundResource(R.drawable.word_box_controler);
        bottomHandle = new ImageView(getContext());
        bottomHandle.setBackgroundResource(R.drawable.word_box_controler);
        rightHandle = new ImageView(getContext());
        rightHandle.setBackgroundResource(R.drawable.word_box_controler);
        topHandle = new ImageView(getContext());
        topHandle.setBackgroundResource(R.drawable.word_box_controler);

        RelativeLayout.LayoutParams handleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ;
        addView(leftHandle, handleParam);
        addView(bottomHandle, handleParam);
        addView(rightHandle, handleParam);
        addView(topHandle, handleParam);
    }

    /**
     * Plain lookup of a child by index, with no range check.
     */
    View getHandle(int index) {
        return this.getChildAt(index);
    }

    /**
     * 隐藏4个图片
     */
    public void hideHandles() {
        // The handle fields are created in onFinishInflate, so calling this earlier throws
        // NullPointerException.
        leftHandle.setVisibility(View.GONE);
        bottomHandle.setVisibility(View.GONE);
        rightHandle.setVisibility(View.GONE);
        topHandle.setVisibility(View.GONE);
    }

    /**
     * 显示4个图片
     */
    public void showHandles() {
        leftHandle.setVisibility(View.VISIBLE);
        bottomHandle.setVisibility(View.VISIBLE);
        rightHandle.setVisibility(View.VISIBLE);
        topHandle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initHandles();
    }

    /**
     * Skips the rule-based layout of RelativeLayout and places children by index. Side handles are
     * centered on their side and inset by borderMargin. An ImageView at any other index is laid
     * out with zero size.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

        int handleChildCount = getChildCount();
        View child;
        int handleWidth;
        int handleHeight;
        int handleLeft;
        int handleRight;
        int handleTop;
        int handleBottom;

        for (int i = 0; i < handleChildCount; i++) {
            child = getHandle(i);

            if (child instanceof ImageView) {
                handleWidth = child.getMeasuredWidth();
                handleHeight = child.getMeasuredHeight();

                if (i == SIDE_LEFT) {
                    // Centered vertically: a 100-high view and a 20-high handle give top 40 and
                    // bottom 60.
                    handleTop = (getMeasuredHeight() - handleHeight) / 2;
                    handleBottom = handleTop + handleHeight;
                    handleLeft = borderMargin;
                    handleRight = handleLeft + handleHeight;
                } else if (i == SIDE_BOTTOM) {
                    handleBottom = getMeasuredHeight() - borderMargin;
                    handleTop = handleBottom - handleHeight;
                    handleLeft = (getMeasuredWidth() - handleWidth) / 2;
                    handleRight = handleLeft + handleHeight;
                } else if (i == SIDE_RIGHT) {
                    handleTop = (getMeasuredHeight() - handleHeight) / 2;
                    handleBottom = handleTop + handleHeight;
                    handleRight = getMeasuredWidth() - borderMargin;
                    handleLeft = handleRight - handleWidth;
                } else if (i == SIDE_TOP) {
                    handleTop = borderMargin;
                    handleBottom = handleTop + handleHeight;
                    handleLeft = (getMeasuredWidth() - handleWidth) / 2;
                    handleRight = handleLeft + handleHeight;
                } else {
                    handleTop = 0;
                    handleBottom = 0;
                    handleLeft = 0;
                    handleRight = 0;
                }
                child.layout(handleLeft, handleTop, handleRight, handleBottom);
            } else if (child instanceof RelativeLayout) {
                // Uses coordinates relative to this view, so the border lines up wherever
                // this view sits in its parent.
                int imageLeft = imageMarginX + borderMargin;
                int imageTop = imageMarginY + borderMargin;
                // With a 300x100 view, an image margin of 10 and a border margin of 5, the border
                // spans (15,15) to (285,85).
                int imageRight = (right - left) - imageMarginX - borderMargin;
                int imageBottom = (bottom - top) - imageMarginY - borderMargin;
                child.layout(imageLeft, imageTop, imageRight, imageBottom);
            }
        }
    }

}
