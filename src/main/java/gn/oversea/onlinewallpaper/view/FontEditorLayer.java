/*
 * Hosts an editable text block on top of a wallpaper preview: a FontTextView with a delete button
 * and a background view whose four handles appear in interactive mode. A touch picks a drag mode
 * from where the finger lands. Each later move then either moves the whole layer through the
 * hosting BaseDetailActivity or resizes it, by adjusting the bound fields and writing them into
 * its FrameLayout.LayoutParams. The bounds, last touch positions and drag mode are captured on
 * ACTION_DOWN and shared by every later move of that gesture. applyFont styles the text from a
 * FontInfo, and the activity is notified on resize, change and removal.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.FontManager;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.model.TelneTiaLoader;
import gn.oversea.onlinewallpaper.model.item.FontInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.DisplayUtils;
import gn.oversea.onlinewallpaper.util.StringUtil;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;

import java.util.ArrayList;

public class FontEditorLayer extends FrameLayout implements FontCallback {

    private static final String TAG = "FontEditorLayer";

    private static final boolean DEBUG = false;

    /**
     * Drag modes returned by getDragMode. After a gesture ends, dragMode is reset to 0, which
     * matches none of them, so moves do nothing until the next ACTION_DOWN.
     */
    private static final int DRAG_TOP = 21;
    private static final int DRAG_LEFT = 22;
    private static final int DRAG_BOTTOM = 23;
    private static final int DRAG_RIGHT = 24;
    private static final int DRAG_MOVE = 25;

    /**
     * Extra border in pixels around the content on every side. getContentWidth and
     * getContentHeight subtract it twice, and the resize clamps let the layer reach this far past
     * the screen edges.
     */
    private int touchPadding = 40;
    private View targetView;
    protected Paint paint = new Paint();
    /**
     * Minimum content size in pixels, not counting the two touchPadding borders; the resize
     * methods enforce it.
     */
    private int minWidth = 0;
    private int minHeight = 0;
    /**
     * Proposed layer edges in parent coordinates. They are copied from getLeft, getRight, getTop
     * and getBottom on ACTION_DOWN, then adjusted by each resize step before being written into
     * the layout params.
     */
    private int boundLeft;
    private int boundRight;
    private int boundTop;
    private int boundBottom;
    private int touchSlop = 0;
    private float backgroundAlpha = 0.0F;
    private int dragMode;
    private ValueAnimator fadeAnimator;

    View.OnLongClickListener longClickListener;
    FontEditorLayerBackgroundView backgroundView;
    private View deleteButton;
    FontTextView fontTextView;
    Layout textLayout;
    View centerView;
    private MotionEvent lastEvent;

    /**
     * Raw screen coordinates of the previous event. Each move is applied as the difference from
     * these, so the offsets stay correct while the layer itself moves under the finger.
     */
    protected int lastTouchX;
    protected int lastTouchY;
    /**
     * Raw position of ACTION_DOWN, used to decide whether the gesture has gone past the touch
     * slop.
     */
    protected int downRawY;
    protected int downRawX;
    protected int screenHeight;
    protected int screenWidth;

    /**
     * Width in pixels of the edge strips that select a resize mode in getDragMode.
     */
    private int moveThreshold = 0;
    /**
     * Milliseconds after ACTION_DOWN before message 0 reaches longPressHandler, unless a move past
     * the slop or UP/CANCEL removes it first.
     */
    private int longPressDelay = 200;
    float textPadding = 0.0F;
    boolean editMode;

    private Context context;
    private Handler longPressHandler ;
    private float fontMargin;

    /**
     * Reads the screen size, touch slop and size dimensions once. fontMargin is three times the
     * side-margin dimension and is added to the measured text width in updateWidth.
     */
    public FontEditorLayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        longPressHandler = new FontEditorHandler(this);
        this.context = context;
        initScreenSize();

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        fontMargin = getResources().getDimension(
                R.dimen.font_editor_font_margin_left_or_right);
        fontMargin *= 3;
        centerView = this;

        minWidth = (int) getResources().getDimension(
                R.dimen.font_editor_layer_min_width);
        minHeight = (int) getResources().getDimension(
                R.dimen.font_editor_layer_min_height);
        moveThreshold = (int) getResources().getDimension(
                R.dimen.font_editor_layer_move_length);
    }

    // Returns the largest of the three values.
    private int clamp(int i, int j, int k) {
        // Used for horizontal resizes so the height never drops below the current height or the
        // wrapped text block; for example (200, 180, 260) gives 260.
        int l = j;
        if (j <= i) {
            l = i;
        }
        if (k > l) {
            l = k;
        }
        return l;
    }

    /**
     * Adds the vertical offset to boundTop. It keeps boundTop no higher than -touchPadding and low
     * enough that the content keeps minHeight. With touchPadding 40, minHeight 100 and boundBottom
     * 400, boundTop is capped at 400 - 80 - 100 = 220.
     */
    private void resizeTop(View view, int v) {
        boundTop = boundTop + v;
        if (boundTop < -touchPadding) {
            boundTop = -touchPadding;
        }
        if (boundBottom - boundTop - touchPadding * 2 < minHeight) {
            boundTop = boundBottom - touchPadding * 2 - minHeight;
        }
    }

    /**
     * Maps FontInfo.align to Gravity values, ignoring case: "left" gives LEFT (0x3) and "right"
     * gives RIGHT (0x5). A null info, an empty string or any other value gives CENTER (0x11).
     */
    private void applyAlignment(FontInfo fontInfo) {
        if (null == fontInfo) {
            setTextGravity(0x11);
            return;
        }

        if (TextUtils.isEmpty(fontInfo.align)) {
            setTextGravity(0x11);
            return;
        }

        if (fontInfo.align.equalsIgnoreCase("left")) {
            setTextGravity(0x3);
            return;
        }

        if (fontInfo.align.equalsIgnoreCase("right")) {
            setTextGravity(0x5);
            return;
        }

        setTextGravity(0x11);
    }

    /**
     * Compares each axis separately after truncating the difference to int. With a slop of 8, a
     * move of 8.9 pixels is not beyond it but a move of 9 is.
     */
    private boolean isBeyondSlop(float f, float f1, float f2, float f3) {
        int absValue = (int) Math.abs(f2 - f);
        int j = (int) Math.abs(f3 - f1);

        if (absValue > touchSlop || j > touchSlop) {
            return true;
        }
        return false;
    }

    /**
     * Mirror of resizeTop for the lower edge. It is capped at screenHeight + touchPadding and
     * pushed down whenever the content would be shorter than minHeight.
     */
    private void resizeBottom(View view, int v) {
        boundBottom += v;
        if (boundBottom > screenHeight + touchPadding) {
            boundBottom = (screenHeight + touchPadding);
        }
        if (boundBottom - boundTop - touchPadding * 2 < minHeight) {
            boundBottom = boundTop + touchPadding * 2 + minHeight;
        }
    }

    private void moveView(View view, int dx, int dy) {
        int l = view.getLeft() + dx;
        int t = view.getTop() + dy;
        int r = view.getRight() + dx;
        int b = view.getBottom() + dy;
        if (l < -touchPadding) {
            l = -touchPadding;
            r = l + view.getWidth();
        }
        if (r > screenWidth + touchPadding) {
            r = screenWidth + touchPadding;
            l = r - view.getWidth();
        }
        if (t < -touchPadding) {
            t = -touchPadding;
            b = t + view.getHeight();
        }
        if (b > screenHeight + touchPadding) {
            b = screenHeight + touchPadding;
            t = b - view.getHeight();
        }
        // The move itself is done by the activity, with this layer as centerView. The context must
        // be a BaseDetailActivity or this cast throws ClassCastException.
        BaseDetailActivity activity = (BaseDetailActivity) getContext();
        activity.moveFontEditLayerCenter(this.centerView);
    }

    /**
     * Mirror of resizeLeft for the right edge, capped at screenWidth + touchPadding.
     */
    private void resizeRight(View view, int v) {
        boundRight += v;
        if (boundRight > screenWidth + touchPadding) {
            boundRight = screenWidth + touchPadding;
        }
        if (boundRight - boundLeft - touchPadding * 2 < minWidth) {
            boundRight = boundLeft + touchPadding * 2 + minWidth;
        }
    }

    private void setBackgroundVisible(boolean visibility) {
        float alpha = (float) (visibility ? 1 : 0);
        setBackgroundAlpha(alpha);
    }

    /**
     * Adds the horizontal offset to boundLeft. It goes no further left than -touchPadding and no
     * closer to boundRight than minWidth plus both borders.
     */
    private void resizeLeft(View view, int v) {
        boundLeft += v;
        if (boundLeft < -touchPadding) {
            boundLeft = -touchPadding;
        }
        if (boundRight - boundLeft - touchPadding * 2 < minWidth) {
            boundLeft = boundRight - touchPadding * 2 - minWidth;
        }
    }

    private void setDeleteVisibility(int visible) {
        deleteButton.setVisibility(visible);
    }

    /**
     * Tells the activity before and after removal, in that order. The layer must be attached to a
     * ViewGroup parent, or getParent() is null and removeView fails.
     */
    final void removeFromParent() {
        BaseDetailActivity baseDetailActivity = (BaseDetailActivity) getContext();
        baseDetailActivity.beforeRemoveFontEditLayer();
        ViewGroup  parent = ((ViewGroup)getParent());
        parent.removeView(this);
        baseDetailActivity.onFontEditLayerChanged();
    }

    /**
     * Sizes the layer to the measured text width plus fontMargin. The layout params must be
     * FrameLayout.LayoutParams.
     */
    private void updateWidth() {
        float width = StringUtil.measureTextWidth(fontTextView, textLayout);

        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        params.width = (int) (width + fontMargin);
        setLayoutParams(params);
    }

    private void showDeleteButton() {
        setDeleteVisibility(View.VISIBLE);
    }

    final void fadeOut() {
        setBackgroundVisible(false);
    }

    /**
     * x and y are local to the view. The checks run left, top, right, bottom, so a corner picks
     * the earlier side. With moveThreshold 30 and width 300: x 10 gives DRAG_LEFT, and x 280 gives
     * DRAG_RIGHT because 300 - 280 = 20 < 30. A point outside every strip gives DRAG_MOVE.
     */
    protected int getDragMode(View view, int x, int y) {
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        int top = view.getTop();
        if (x < moveThreshold) {
            return DRAG_LEFT;
        }
        if (y < moveThreshold) {
            return DRAG_TOP;
        }
        if (right - left - x < moveThreshold) {
            return DRAG_RIGHT;
        }
        if (bottom - top - y < moveThreshold) {
            return DRAG_BOTTOM;
        }
        return DRAG_MOVE;
    }

    /**
     * This class calls it only from the constructor, so the clamp limits keep the display size
     * from construction time.
     */
    protected void initScreenSize() {
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The value is stored for getBackgroundAlpha even while backgroundView is still null before
     * inflation finishes.
     */
    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        if (null != backgroundView) {
            backgroundView.setAlpha(alpha);
            return;
        }
    }

    /**
     * Hook that applyFont calls with FontInfo.line; it does nothing here.
     */
    public void onLineChanged(int nLineNum) {

    }

    /**
     * fontInfo and its name must be non-null. The name is cut at its first dot for the lookup, so
     * "a.b.ttf" is checked as "a", while the full name is still used as the typeface path when
     * found. If the name is empty or unknown, the first loaded font's file path is used instead,
     * or an empty name when none are loaded.
     */
    public void applyFont(AssetManager assetManager, FontInfo fontInfo) {
        String targetName = fontInfo.name;
        String name = fontInfo.name;
        int nIndex = name.indexOf(".");
        if (nIndex != -1) {
            name = name.substring(0, nIndex);
        }

        // A new loader scans the local fonts on every call.
        TelneTiaLoader telneTiaLoader = new TelneTiaLoader();
        telneTiaLoader.loadLocalFonts(context);
        if (TextUtils.isEmpty(name) || (!telneTiaLoader.hasFont(name))) {
            targetName = "";
            ArrayList<ItemInfo> data = telneTiaLoader.getDataSet();
            if (data.size() > 0) {
                TelneTiaItemBean fontItemBean = (TelneTiaItemBean) data.get(0);
                targetName = fontItemBean.getFont_file_path();
            }
        }


        Typeface tf = FontManager.getInstance().getTypeface(assetManager, targetName);

        onLineChanged(fontInfo.line);

        // An invalid color is replaced with white and written back into fontInfo. An empty color
        // leaves the current text color unchanged.
        if (!TextUtils.isEmpty(fontInfo.color)) {
            if (StringUtil.isValidColor(fontInfo.color)) {
                fontTextView.setTextColor(Color.parseColor(fontInfo.color));
            } else {
                fontInfo.color = "#FFFFFF";
                fontTextView.setTextColor(Color.parseColor(fontInfo.color));
            }
        }

        // On a portrait screen the size is scaled by 0.9 above 800 pixels wide and by 0.8
        // otherwise, so size 20 on a 720-wide phone becomes 16. Landscape and square screens keep
        // the size. TextView.setTextSize(float) treats the value as sp.
        float size = fontInfo.size;
        if (WallpaperHelper.getScreenInfo().screenWidth < WallpaperHelper.getScreenInfo().screenHeight) {
            if (WallpaperHelper.getScreenInfo().screenWidth > 800) {
                size = size * 0.9F;
            } else {
                size = size * 0.8F;
            }
        }

        fontTextView.setTextSize(size);
        fontTextView.setRotation(fontInfo.rotation);
        fontTextView.setTypeface(tf);
        applyAlignment(fontInfo);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        fontTextView.setTypeface(typeface);
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    /**
     * DOWN and CANCEL are not handled here; the DOWN setup is done in onTouchEvent.
     */
    protected void handleDrag(View view, MotionEvent motionEvent, int nAction) {
        FrameLayout.LayoutParams params;

        switch (nAction) {
            case MotionEvent.ACTION_UP:
                // Resize end is reported only for a resize gesture whose final point lies beyond
                // the slop from the down point, so a tap on an edge does not count.
                if (dragMode != DRAG_MOVE
                        && isBeyondSlop(downRawX, downRawY, motionEvent.getRawX(),
                        motionEvent.getRawY())) {
                    ((BaseDetailActivity) getContext()).onFontEditLayerResizeEnd();
                }
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are counted since the last event, not since DOWN.
                int offsetX = (int) motionEvent.getRawX() - lastTouchX;
                int offsetY = (int) motionEvent.getRawY() - lastTouchY;
                switch (dragMode) {
                    case DRAG_TOP:
                        resizeTop(view, offsetY);
                        break;
                    case DRAG_LEFT:
                        resizeLeft(view, offsetX);
                        break;
                    case DRAG_BOTTOM:
                        resizeBottom(view, offsetY);
                        break;
                    case DRAG_RIGHT:
                        resizeRight(view, offsetX);
                        break;
                    case DRAG_MOVE:
                        moveView(view, offsetX, offsetY);
                        break;
                }
                if (dragMode != DRAG_MOVE) {
                    if (dragMode == DRAG_LEFT || dragMode == DRAG_RIGHT) {
                        // Only a left drag moves leftMargin. A right drag keeps the left edge and
                        // changes only the width.
                        params = (FrameLayout.LayoutParams) getLayoutParams();
                        if (dragMode == DRAG_LEFT) {
                            params.leftMargin = boundLeft;
                        }
                        params.height = clamp(params.height, boundBottom - boundTop, fontTextView.getTextBlockHeight());
                        params.width = boundRight - boundLeft;
                    } else {
                        params = (FrameLayout.LayoutParams) getLayoutParams();
                        int nHeight = boundBottom - boundTop;
                        int nTextHeight = fontTextView.getMinTextHeight();
                        // A vertical resize never goes below one line of text. When a top drag
                        // would, the bottom edge is kept fixed: with topMargin 100, height 300 and
                        // a minimum of 120, topMargin becomes 100 + 300 - 120 = 280 and height
                        // 120, so the bottom stays at 400.
                        if (nHeight >= nTextHeight) {
                            if (dragMode == DRAG_TOP) {
                                params.topMargin = boundTop;
                            }
                            params.height = nHeight;
                        } else if (dragMode == DRAG_TOP) {
                            int nLayoutHeight = params.height;
                            if (nLayoutHeight > nTextHeight) {
                                params.topMargin = (params.topMargin + nLayoutHeight) - nTextHeight;
                            }
                            params.height = nTextHeight;
                        } else {
                            params.height = nTextHeight;
                        }
                        params.width = boundRight - boundLeft;
                    }
                    setLayoutParams(params);
                }
                // Once past the slop, a change is reported on every move of a resize gesture.
                if (dragMode != DRAG_MOVE
                        && isBeyondSlop(downRawX, downRawY, motionEvent.getRawX(),
                        motionEvent.getRawY())) {
                    ((BaseDetailActivity) getContext()).onFontEditLayerChanged();
                }
                lastTouchX = (int) motionEvent.getRawX();
                lastTouchY = (int) motionEvent.getRawY();
                break;
        }
    }

    /**
     * Same as setText: sets the text and turns on anti-aliasing on the text paint.
     */
    public void setContent(String content) {
        this.fontTextView.setText(content);
        this.fontTextView.getPaint().setAntiAlias(true);
    }

    /**
     * Both branches hide the delete button and the handles, and editMode ends false either way, so
     * touches go to the default handling. Passing true also cancels a running fade before fading
     * in.
     */
    public void setEditMode(boolean mode) {
        if (mode) {
            if (fadeAnimator != null && fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
            }
            fadeIn();
            hideDeleteButton();
            hideBackground();
        } else {
            fadeOut();
            hideDeleteButton();
            hideBackground();
        }
        editMode = false;
    }

    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setTextAlpha(float alpha) {
        fontTextView.setAlpha(alpha);
    }

    /**
     * Converts dp to pixels and sets pixel units so the value is not scaled again as sp, then
     * refits the layer width.
     */
    public void setTextSizeDp(int dpSize) {
        fontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, dpSize));
        updateWidth();
    }

    @Override
    public void setText(String text) {
        this.fontTextView.setText(text);
        this.fontTextView.getPaint().setAntiAlias(true);
    }

    /**
     * Turns touch editing on and shows the delete button and handles, or turns it off and hides
     * them. A running fade is cancelled before fading in.
     */
    public void setInteractive(boolean interactive) {
        if (interactive) {
            if (fadeAnimator != null && fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
            }
            editMode = true;
            fadeIn();
            showDeleteButton();
            showBackground();
        } else {
            editMode = false;
            fadeOut();
            hideDeleteButton();
            hideBackground();
        }
    }

    @Override
    public String getText() {
        return fontTextView.getText().toString();
    }

    public void setTextColor(int color) {
        fontTextView.setTextColor(color);
    }

    public float getTextAlpha() {
        return fontTextView.getAlpha();
    }

    public void setTextGravity(int gravity) {
        fontTextView.setGravity(gravity);
    }

    public float getTextSizeDp() {
        return DisplayUtils.pxToDp(context, fontTextView.getTextSize());
    }

    /**
     * Animates from 0 to 1 over 500 ms. repeatTime 0 runs once; otherwise it restarts that many
     * extra times. The animator is kept in fadeAnimator so setInteractive and setEditMode can
     * cancel it.
     */
    public Animator createFadeAnimator(int repeatTime) {
        fadeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        fadeAnimator.setDuration(500);
        fadeAnimator.addUpdateListener(new FontEditorFadeListener(this));
        if (repeatTime != 0) {
            fadeAnimator.setRepeatCount(repeatTime);
            fadeAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        fadeAnimator.addListener(new FontEditorAnimatorListener(this));
        return fadeAnimator;
    }

    public void hideDeleteButton() {
        setDeleteVisibility(View.GONE);
    }

    public void hideBackground() {
        backgroundView.hideHandles();
    }

    public void showBackground() {
        backgroundView.showHandles();
    }

    public void fadeIn() {
        setBackgroundVisible(true);
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * Width without the touch borders; a 300-pixel layer gives 220.
     */
    public int getContentWidth() {
        return getWidth() - touchPadding * 2;
    }

    public int getContentHeight() {
        return getHeight() - touchPadding * 2;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Needs children with the ids font, del and bg. The background view's own onFinishInflate has
     * already created its handles when this runs, so hideHandles can be called here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        fontTextView = (FontTextView) findViewById(R.id.font);
        deleteButton = findViewById(R.id.del);
        deleteButton.setOnClickListener(new FontEditorClickListener(this));
        fontTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new FontEditorLayoutListener(this));

        getViewTreeObserver().addOnGlobalLayoutListener(new FontEditorWidthListener(this));

        backgroundView = (FontEditorLayerBackgroundView) findViewById(R.id.bg);
        backgroundView.hideHandles();
    }

    /**
     * In edit mode the gesture is always consumed so later moves keep arriving. Outside edit mode
     * the default View handling decides.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean result = true;
        int action = motionEvent.getAction();
        lastEvent = motionEvent;

        // This block runs only while the layer is hidden, and it re-captures the bounds on every
        // event.
        if (getVisibility() != VISIBLE) {
            boundLeft = getLeft();
            boundRight = getRight();
            boundTop = getTop();
            boundBottom = getBottom();
            lastTouchY = (int) motionEvent.getRawY();
            lastTouchX = (int) motionEvent.getRawX();
            dragMode = getDragMode(this, (int) motionEvent.getX(), (int) motionEvent.getY());
        }
        // DOWN records the bounds, the last and down positions and the drag mode for the whole
        // gesture, and schedules the long-press message.
        if (action == MotionEvent.ACTION_DOWN) {

            boundLeft = getLeft();
            boundRight = getRight();
            boundTop = getTop();
            boundBottom = getBottom();
            lastTouchY = (int) motionEvent.getRawY();
            lastTouchX = (int) motionEvent.getRawX();
            downRawY = (int) motionEvent.getRawY();
            downRawX = (int) motionEvent.getRawX();
            dragMode = getDragMode(this, (int) motionEvent.getX(), (int) motionEvent.getY());

            longPressHandler.sendEmptyMessageDelayed(0, (long) longPressDelay);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // lastEvent is the current event here, so this cancels the long press once the finger
            // leaves the slop around the down point.
            if (isBeyondSlop(downRawX, downRawY, lastEvent.getRawX(), lastEvent.getRawY())) {
                longPressHandler.removeMessages(0);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // In edit mode, UP and CANCEL reach handleDrag here only while the layer is hidden;
            // when it is visible they are handled below.
            longPressHandler.removeMessages(0);
            if (editMode && getVisibility() != VISIBLE) {
                handleDrag(this, motionEvent, action);
            }
        }
        // handleDrag receives every action here, including DOWN and CANCEL, which it ignores.
        if (editMode && getVisibility() == VISIBLE) {
            handleDrag(this, motionEvent, action);
        }
        invalidate();

        if (!editMode) {
            result = super.onTouchEvent(motionEvent);
        }

        return result;
    }

    /**
     * Keeps the listener in the field without passing it to View.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
