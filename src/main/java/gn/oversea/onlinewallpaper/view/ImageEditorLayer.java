/*
 * Lays editable text layers over a wallpaper image and lets the user drag them, edit their text in
 * a bottom dialog, and swipe up to call the hosting activity. Each layer's position comes from a
 * "x,y" coordinate string, which is scaled to screen pixels and stored as FrameLayout margins. A
 * drag shows a SnapshotView at the touch-down point, moves it on later touch events, and when the
 * drag ends adds its offset to the hidden layer's margins. Touch-down point, drag flags, the open
 * dialog and the scroll offset are fields shared by these paths. The gesture detector is made in
 * onFinishInflate and must exist before the first touch. loadItem stores the long-click listener
 * that setItemInfo then attaches to every layer it adds.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.ContentObserver;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.activity.InfoWpWebViewActivity;
import gn.oversea.onlinewallpaper.bean.EssayItemBean;
import gn.oversea.onlinewallpaper.bussiness.table.EssayTable;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadListener2;
import gn.oversea.onlinewallpaper.bussiness.download.WallpaperDownloadTask;
import gn.oversea.onlinewallpaper.model.EssaySet;
import gn.oversea.onlinewallpaper.model.item.FontInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for its own font layers and as gesture listener, but only onFling does
 * any work among the gesture callbacks.
 */
public class ImageEditorLayer extends FrameLayout implements GestureDetector.OnGestureListener, View.OnClickListener {
    private static final String TAG = "ImageEditorLayer";
    /**
     * Cast from the constructor context, so constructing this view with any other Context type
     * throws ClassCastException.
     */
    private BaseDetailActivity activity;
    private AssetManager assets;
    private GestureDetector gestureDetector;
    private ItemInfo itemInfo;
    private OnLongClickListener longClickListener;
    private Vibrator vibrator;
    /**
     * Exists only while a drag runs; stopDragging removes it and sets it back to null.
     */
    private SnapshotView dragLayer;

    /**
     * Layer hidden under the snapshot; it stays set after the drag ends until
     * setLayerLongPressed(false) clears it.
     */
    private View draggedView;
    AlertDialog editDialog;
    InputTextLayer inputTextLayer;
    EditText inputEditText;
    RelativeLayout layoutInputText;
    InputSelectTabLayer inputSelectTabLayer;
    ImageView deleteButton;

    private FontEditorLayer editingLayer;
    /**
     * Vertical overflow of the scaled base image beyond the screen; half of it is taken off each
     * layer's top margin. If base dp times scale gives 2000 and the screen is 1920 px high, this
     * is 80 and layers move up by 40.
     */
    private int imageCropHeight;
    private AnimatorSet animatorSet;
    private boolean debug = false;

    /**
     * Private and only ever set to true, so the guide animation plays at most once per instance.
     */
    private boolean playing = false;
    private boolean isDragging = false;

    private WallpaperDownloadTask wallpaperLoadTask;
    private EssaySet mWallpaperModel = null;
    /**
     * Dialog input-area heights; a change from max to min is treated as the input collapsing in
     * setInputLayoutHeight.
     */
    int inputFinishMinHeight;
    int inputFinishMaxHeight;
    private int mFontMarginLeftOrRight;
	boolean pendingFlag = false;
	private static final int MODE_EDIT = 1;
	
    private static final int MODE_PREVIEW = 3;
	/**
	 * Net content scroll applied so the edited layer stays visible; adjustForKeyboard subtracts
	 * from it and setInputLayoutHeight undoes the max-to-min difference.
	 */
	int scrollOffset = 0;
	/**
	 * Height last given to the input area; showModifyDialog resets it to 0 so a new dialog never
	 * starts as a collapse.
	 */
	private int preLayoutInputTextHeight = 0;
	/**
	 * Decided by checkFingerGuide before layers are added; when true, addFontLayer puts a
	 * finger-point view beside each layer.
	 */
	private boolean showFingerGuide = false;
	private List<View> fingerPointViews = new ArrayList<View>();
	/**
	 * X and Y of the latest ACTION_DOWN in this view's coordinates; it is both the drag snapshot
	 * origin and the reference for the 20 px move check.
	 */
	private float[] downPoint = new float[2];
	FontInfo currentFont;

    /**
     * The Handler is bound to the looper of the thread that builds this view, so onChange runs
     * there.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {

            reloadData();
        }
    };

    /**
     * Creates the model lazily, clears it before reloading so DB rows are not appended twice, then
     * pushes the result to the tab layer.
     */
    private void reloadData() {

        if (mWallpaperModel == null) {
            mWallpaperModel = new EssaySet();
        }
        mWallpaperModel.cleanAll();
        mWallpaperModel.loadFromDB(getContext());
        this.refreshSelectTab();
    }

    /**
     * Does nothing before a dialog has created the tab layer. Every model item is cast to
     * EssayItemBean, so any other ItemInfo type throws ClassCastException. A null or empty data
     * set binds null instead of an empty list.
     */
    private void refreshSelectTab() {

        if (inputSelectTabLayer != null) {
            if (mWallpaperModel != null && mWallpaperModel.getDataSet() != null
                    && mWallpaperModel.getDataSet().size() > 0) {
                ArrayList<EssayItemBean> items = new ArrayList<EssayItemBean>(mWallpaperModel.getDataSet().size());
                for (ItemInfo info : mWallpaperModel.getDataSet()) {
                    items.add((EssayItemBean) info);
                }
                inputSelectTabLayer.bindEssays(items);
            } else {
                inputSelectTabLayer.bindEssays((ArrayList<EssayItemBean>) null);
            }
        }
    }

    final void reloadDataNow() {
        reloadData();
    }

    /**
     * Only reads resources here; child setup, vibrator and gesture detector wait for
     * onFinishInflate.
     */
    public ImageEditorLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        activity = (BaseDetailActivity) context;
        assets = context.getAssets();

        // Scaled base height minus real screen height; it is negative when the scaled image is
        // shorter than the screen, which moves layers down.
        imageCropHeight = (int) (context.getResources().getInteger(R.integer.screen_base_dp) * WallpaperHelper
                .getScreenInfo().screenScale) - WallpaperHelper.getScreenInfo().screenHeight;
        Logger.d(TAG, "mImageCropHeight: " + imageCropHeight);
        inputFinishMinHeight = (int) getResources().getDimension(R.dimen.input_finish_min_height);
        inputFinishMaxHeight = (int) getResources().getDimension(R.dimen.input_finish_max_height);
        mFontMarginLeftOrRight = (int) getResources().getDimension(R.dimen.font_editor_font_margin_left_or_right);
    }

    private Animator createLayerAnimator(FontEditorLayer v, int mode) {

        Animator result = v.createFadeAnimator(mode);
        return result;
    }

    /**
     * Inflates one editor, places it from info.coordinate and adds it as the newest child, so it
     * draws above earlier layers. A coordinate without a comma throws
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    private View addFontLayer(FontInfo info) {

        FontEditorLayer editor = (FontEditorLayer) LayoutInflater.from(getContext()).inflate(R.layout.font_editor_layer,
                null);
        editor.setOnLongClickListener(longClickListener);
        editor.setOnClickListener(this);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        String[] coordinate = info.coordinate.split(",");
        // With the default coordinate "103,90", scale 2, crop 80 and a 10 px margin: left is 206 -
        // 10 = 196 and top is 180 - 40 = 140.
        params.leftMargin = (int) (Float.valueOf(coordinate[0]) * WallpaperHelper.getScreenInfo().screenScale);
        params.topMargin = (int) (Float.valueOf(coordinate[1]) * WallpaperHelper.getScreenInfo().screenScale) - imageCropHeight
                / 2;
        // commitDragPosition saves the resulting margin without adding this offset back.
        params.leftMargin = params.leftMargin - mFontMarginLeftOrRight;
        editor.applyFont(assets, info);
        // The tag carries the FontInfo that showModifyDialog reads back as currentFont.
        editor.setTag(info);
        addView(editor, params);
        editor.setContent(info.content);
        // The finger point sits to the left of the layer: its right edge lines up with the layer's
        // left margin plus the font margin, and it uses the same top.
        if (showFingerGuide) {
        	int width = (int) getContext().getResources().getDimension(R.dimen.info_finger_point_layer_width);
        	int mFontMarginLeftOrRight = (int) getContext().getResources().getDimension(R.dimen.font_editor_font_margin_left_or_right);
        	View face = LayoutInflater.from(getContext()).inflate(R.layout.info_finger_point_layer, null);
    		FrameLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		params2.leftMargin = params.leftMargin - width + mFontMarginLeftOrRight;
    		params2.topMargin = params.topMargin;
    		fingerPointViews.add(face);
    		this.addView(face, params2);

        }
        return editor;
    }

    /**
     * Returns the wallpaper's list as is, which may be null; addFontLayers skips null.
     */
    private ArrayList<FontInfo> loadFontInfo(WallpaperInfo info) {
        ArrayList<FontInfo> fonts;
        Logger.d(TAG, "loadFontInfo info.font_ids_detail= " + info.font_ids_detail);
        fonts = info.font_ids_detail;

        return fonts;
    }

    /**
     * When the input area drops from max to min height after a scroll, the content is scrolled
     * back. With min 100 and max 300 it calls scrollContentBy(-200) and raises scrollOffset by
     * 200.
     */
    void setInputLayoutHeight(int height) {

    	// Only the exact max-to-min step counts; any other pair of heights just resizes.
    	if(height == inputFinishMinHeight && preLayoutInputTextHeight == inputFinishMaxHeight){
    		Logger.d(TAG, "setInputLayoutHeight height = " + height + " mPreLayoutInputTextHeight = "+preLayoutInputTextHeight);
        	if(scrollOffset != 0){
        		((BaseDetailActivity) getContext()).scrollContentBy(inputFinishMinHeight - inputFinishMaxHeight);
        		scrollOffset -= (inputFinishMinHeight - inputFinishMaxHeight);
        	}
    	}
        // The parent of layoutInputText must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutInputText.getLayoutParams();
        params.height = height;
        layoutInputText.setLayoutParams(params);
    	preLayoutInputTextHeight = height;
    }

    /**
     * Used to make the tab area as tall as the stored keyboard height, so switching between
     * keyboard and tabs keeps the dialog height.
     */
    void setSelectTabHeight(InputSelectTabLayer inputSelectTabLayer, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputSelectTabLayer.getLayoutParams();
        params.height = height;
        inputSelectTabLayer.setLayoutParams(params);
    }

    /**
     * checkFingerGuide runs before the loop so every layer in this batch sees the same flag.
     */
    private void addFontLayers(ArrayList<FontInfo> fonts) {

        if (fonts != null) {
        	checkFingerGuide();
            for (FontInfo font : fonts) {
                addFontLayer(font);
            }
        }
    }

    /**
     * A move counts once either axis is more than 20 px from the down point; exactly 20 does not
     * count.
     */
    private boolean isMoved(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();

        float moveX = downPoint[0] - currentX;
        float moveY = downPoint[1] - currentY;

        boolean result = Math.abs(moveX) > 20 || Math.abs(moveY) > 20;
        return result;
    }

    /**
     * Scrolls the content when the layer v reaches the dialog's button row. With v at screen y 500
     * and a button at y 700 with height 80, 500 <= 780, so diff is 280: content scrolls by 280 and
     * scrollOffset drops by 280. Returns whether it scrolled; it does nothing unless the dialog is
     * showing.
     */
    boolean adjustForKeyboard(View v, View button) {
        boolean result = false;
        int vArray[] = new int[2];
        int buttonArray[] = new int[2];

        v.getLocationOnScreen(vArray);
        button.getLocationOnScreen(buttonArray);

        if (editDialog != null && editDialog.isShowing()) {

            int dialogTop = buttonArray[1] + button.getHeight();
            if (vArray[1] <= dialogTop) {
                int diff = buttonArray[1] - vArray[1];
                diff = diff + button.getHeight();

                scrollOffset = scrollOffset - diff;
                ((BaseDetailActivity) getContext()).scrollContentBy(diff);
                result = true;
            }
        }

        return result;
    }

    /**
     * Called from both interception and onTouchEvent, so a down event reaching both just records
     * the same point twice.
     */
    private void recordDownPoint(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        downPoint[0] = x;
        downPoint[1] = y;
    }

    /**
     * The original layer is hidden, not removed, so its layout params stay valid for
     * commitDragPosition to update.
     */
    private void startDragging(View v) {
        Context c = getContext();
        float x = downPoint[0];
        float y = downPoint[1];

        dragLayer = new SnapshotView(c, x, y);
        LayoutParams params = dragLayer.createSnapshotParams(v);
        addView(dragLayer, params);

        this.draggedView = v;

        v.setVisibility(View.INVISIBLE);
    }

/**
 * Info and normal wallpapers read separate preference flags; a missing value counts as false and
 * no guide plays.
 */
public void checkGuide() {
	boolean showGuide = false;
	if(((BaseDetailActivity) getContext()).isInfoWallpaper()){
		showGuide = (Boolean) SharePrefUtil.getValue(this.getContext(), "is_show_info_detail_guide_main_405", false);
	}else{
		showGuide = (Boolean) SharePrefUtil.getValue(this.getContext(), "is_show_detail_guide_main_403", false);
	}
    if(showGuide){
    	playGuideAnimation();
    }
}

    /**
     * Builds a new full-screen, non-cancelable dialog each time and wires its listeners to this
     * layer and v. The dialog is shown before its content view is set, and the window is
     * configured afterwards.
     */
    private void showModifyDialog(FontEditorLayer v) {

        // Without this reset, a collapse left over from an earlier dialog could trigger a scroll
        // back in the first setInputLayoutHeight call.
        preLayoutInputTextHeight = 0;
        editingLayer = v;
        v.setEditMode(true);
        currentFont = (FontInfo) v.getTag();
        Context c = this.getContext();

        editDialog = new AlertDialog.Builder(c, R.style.DialogFullScreen).create();
        editDialog.setCancelable(false);
        // The dialog cannot be canceled, so key handling such as Back depends on this listener.
        DialogInterface.OnKeyListener edKeyListener = new ImageEditorKeyListener(this);
        editDialog.setOnKeyListener(edKeyListener);
        editDialog.show();

        inputTextLayer = (InputTextLayer) LayoutInflater.from(c).inflate(R.layout.input_layer, null);
        inputTextLayer.init(currentFont, v);

        inputEditText = (EditText) inputTextLayer.findViewById(R.id.input_content);
        layoutInputText = (RelativeLayout) inputTextLayer.findViewById(R.id.layoutInputText);
        inputSelectTabLayer = (InputSelectTabLayer) inputTextLayer.findViewById(R.id.inputSelectTabLayer);

        // A stored height of 0 means none was recorded yet, so the tab keeps its layout height.
        if (WallpaperHelper.getDataManager().getKeyboardHeight(getContext()) != 0) {
            setSelectTabHeight(inputSelectTabLayer, WallpaperHelper.getDataManager().getKeyboardHeight(getContext()));
        }
        ((BaseDetailActivity) getContext()).setEditingText(v.getText());

        this.refreshSelectTab();

        View button = inputTextLayer.findViewById(R.id.input_start);
        OnClickListener toggleListener = new ImageEditorToggleListener(this);
        button.setOnClickListener(toggleListener);

        // Runs on every layout pass of the input layer, which is where keyboard show and hide show
        // up as size changes.
        ViewTreeObserver o = inputTextLayer.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener l = new ImageEditorKeyboardListener(this, button, v);
        o.addOnGlobalLayoutListener(l);

        deleteButton = (ImageView) inputTextLayer.findViewById(R.id.btDel);
        deleteButton.setOnClickListener(new ImageEditorClearListener(this));

        Button btReset = (Button) inputTextLayer.findViewById(R.id.btBigDel);
        OnClickListener resetListener = new ImageEditorResetListener(this);
        btReset.setOnClickListener(resetListener);

        Logger.d(TAG, "showModifyDialog info: " + currentFont);

        View finish = inputTextLayer.findViewById(R.id.input_finish);
        OnClickListener finishListener = new ImageEditorConfirmListener(this, v);
        finish.setOnClickListener(finishListener);

        View v1 = inputTextLayer.findViewById(R.id.otherView);
        OnClickListener dismissClickListener = new ImageEditorDismissClickListener(this);
        v1.setOnClickListener(dismissClickListener);

        DialogInterface.OnDismissListener dismissListener = new ImageEditorDismissListener(this, v);
        editDialog.setOnDismissListener(dismissListener);

        // A new layer starts empty and opens the keyboard after 250 ms. This happens before the
        // watcher is attached, so clearing the text does not reach it.
        if (currentFont.newFlag) {
            inputEditText.setText("");
            this.showKeyboardDelayed();
        }

        EditorTextWatcher watcher = new EditorTextWatcher(this, finish, v);
        inputEditText.addTextChangedListener(watcher);

        // Puts the content at the bottom, as wide as the screen, starting at x 0.
        Window window = editDialog.getWindow();
        window.setContentView(inputTextLayer);
        WindowManager.LayoutParams attr = window.getAttributes();
        int gravity = Gravity.BOTTOM;
        window.setGravity(gravity);
        attr.width = WallpaperHelper.getScreenInfo().screenWidth;
        attr.x = 0;
        window.setAttributes(attr);
        // Clearing these flags lets the dialog window take focus and show the soft keyboard over
        // it.
        editDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // For an existing layer the text is set after the watcher is attached, so the watcher sees
        // the loaded text.
        if (!currentFont.newFlag) {
            inputEditText.setText(v.getText());
        }
        inputEditText.requestFocus();
    }

    private boolean isWallpaper(ItemInfo item) {
        boolean result = item instanceof WallpaperInfo;
        return result;
    }

    /**
     * Moves the snapshot to every move position while dragging. Once the finger is more than 20 px
     * from the down point, each move event also notifies the activity.
     */
    private void onDragMove(MotionEvent event) {
        if (isDragging) {
            float x = event.getX();
            float y = event.getY();

            dragLayer.translateTo(x, y);

            if (isMoved(event)) {
                this.notifyDragMoved();
            }
        }
    }

    private void onDragEnd(MotionEvent event) {

        this.stopDragging();
    }
    /**
     * Built with the activity as context. dispatchTouchEvent uses it, so it must exist before the
     * first touch.
     */
    private void initGestureDetector() {
    	gestureDetector = new GestureDetector(activity, this);
    }

	/**
	 * Enables the finger guide only for info wallpapers that have shown it fewer than once. It
	 * never sets the flag back to false for info wallpapers.
	 */
	private void checkFingerGuide() {

		if (!((BaseDetailActivity)getContext()).isInfoWallpaper()) {
			showFingerGuide = false;
		} else {

			Integer times = (Integer) SharePrefUtil.getValue(getContext(),
					"info_finger_animal_show_times", 0);
			// show is showed only once
			if (times < 1) {
				showFingerGuide = true;
			}

		}
	}
    /**
     * Animates only the topmost finger point. The summed frame durations give one cycle, and the
     * update task is posted after three cycles; ten 100 ms frames post it at 3000 ms.
     */
    private void playFingerAnimation(){
    	View v = this.findTopFingerPoint();
    	if(v != null){
    		ImageView img = (ImageView) v.findViewById(R.id.finger);
    		img.setVisibility(View.VISIBLE);
    		AnimationDrawable ad = (AnimationDrawable) img.getDrawable();
    		int duration = 0;
    		for (int i = 0; i < ad.getNumberOfFrames(); i++) {
    			duration += ad.getDuration(i);
    		}
    		ad.start();
            Runnable runnable = new ImageEditorUpdateTask(this);
            ImageEditorLayer.this.postDelayed(runnable, duration * 3);
    		
    	}
    }
    /**
     * The vibrator is fetched in onFinishInflate; before that this does nothing.
     */
    private void vibrateShort() {
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    /**
     * The position must be committed before the snapshot is removed, because the commit reads the
     * snapshot's translation.
     */
    private void stopDragging() {

        if (isDragging) {
            this.commitDragPosition();

            isDragging = false;
            removeView(dragLayer);
            dragLayer = null;

        }

    }

    /**
     * Adds the snapshot's translation to the hidden layer's margins. A left margin of 200 and a
     * translation of 35.6 gives 235. Removing and re-adding the view makes it the last child, so
     * it draws on top. The activity gets the new "left,top" pixel margins and then the moved
     * event.
     */
    private void commitDragPosition() {
        if (draggedView != null) {
            LayoutParams params = (LayoutParams) draggedView.getLayoutParams();
            float x = dragLayer.getTranslationX();
            float y = dragLayer.getTranslationY();

            params.leftMargin = (int) (params.leftMargin + x);
            params.topMargin = (int) (params.topMargin + y);

            removeView(draggedView);
            addView(draggedView, params);
            draggedView.setVisibility(View.VISIBLE);
            requestLayout();

            String info = params.leftMargin + ",";
            info += params.topMargin;
            ((BaseDetailActivity) getContext()).saveFontCoordinate(info);
            ((BaseDetailActivity) getContext()).onFontLayerMoved();
        }
    }

    private void notifyDragMoved() {
        ((BaseDetailActivity) getContext()).onFontLayerDragging();
    }

    final void showKeyboard() {

        InputMethodManager imm = (InputMethodManager) inputEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, 0);
    }

    /**
     * The 250 ms delay gives the dialog window time to appear so the input can accept the keyboard
     * request.
     */
    private void showKeyboardDelayed() {
        final InputMethodManager imm = (InputMethodManager) inputEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        Runnable r = new ShowKeyboardRunnable(this, imm);
        ImageEditorLayer.this.postDelayed(r, 250);
    }

    final void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) inputEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    private Uri getDbUri() {
        Uri uri = EssayTable.getInstance().contentUri;
        return uri;
    }

    /**
     * Mode 0 is the fade used for a single layer; the guide uses mode 2.
     */
    public Animator createAnimator(FontEditorLayer v) {
        return createLayerAnimator(v, 0);
    }

    /**
     * Removes each finger view from the layout and clears the list, so findTopFingerPoint returns
     * null afterwards.
     */
    public void removeFingerPoints() {
    	for(View v : fingerPointViews){
    		this.removeView(v);
    	}
    	fingerPointViews.clear();
    }
    
    /**
     * Watches only the exact essay table URI (no descendants); unregisterObserver must be called
     * with a context whose resolver was used here.
     */
    public void registerObserver(Context context) {

        ContentResolver resolver = context.getContentResolver();
        resolver.registerContentObserver(getDbUri(), false, contentObserver);
    }

    /**
     * Same path as onClick but always opens the editor, with no info-page branch. A tap while the
     * menu shows only hides the menu. When a layer is already in edit mode, the tap deselects all
     * layers instead of editing.
     */
    public void showEditMode(View v) {
        Logger.d("ImageEditorLayer", "showEditMode v: " + v);
        ((BaseDetailActivity) getContext()).onEditorClicked();
        if (((BaseDetailActivity) getContext()).isMenuShowing()) {
            ((BaseDetailActivity) getContext()).hideMenu();
            return;
        } else {
            if (v instanceof FontEditorLayer) {
                if (animatorSet != null && animatorSet.isRunning()) {
                    animatorSet.end();
                }
                if ((editDialog == null || !editDialog.isShowing())
                        && !((BaseDetailActivity) getContext()).isEditLocked()) {
                    if (this.hasLongPressedLayer()) {
                        this.deselectAllLayers();
                    } else {
                    	((BaseDetailActivity) getContext()).onStartEditFont();
                        showModifyDialog((FontEditorLayer) v);
                    }
                }
            }
        }
        return;
    }

    /**
     * Ends any running guide animation so the snapshot captures final values. Calls during a drag
     * are ignored, and only long presses vibrate.
     */
    public void startDrag(View v, boolean longPress) {

        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }
        if (!isDragging) {
            Logger.d(TAG, "startDrag v:" + v);
            isDragging = true;
            if (longPress) {
                this.vibrateShort();
            }
            this.removeFingerPoints();
            this.startDragging(v);
        }
    }

    /**
     * Only WallpaperInfo items bring font layers; other item types just replace itemInfo.
     */
    public void setItemInfo(ItemInfo item) {
        itemInfo = item;
        if (isWallpaper(item)) {

            WallpaperInfo wallpaper = (WallpaperInfo) item;

            ArrayList<FontInfo> fonts = loadFontInfo(wallpaper);
            addFontLayers(fonts);
        }
    }

    public void loadItem(ItemInfo item, OnLongClickListener listener, DownloadListener2 d, String ditemKey) {
        longClickListener = listener;
        if (isWallpaper(item)) {
            wallpaperLoadTask = new WallpaperDownloadTask(getContext());
            wallpaperLoadTask.setListener(d);
            wallpaperLoadTask.execute((WallpaperInfo) item);
        } else if (item instanceof LocalInfo) {
            LocalInfo info = (LocalInfo) item;
            String uriString = info.path;
            uriString = "file://" + uriString;
            d.onComplete(com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(uriString));
            
        }
    }

    /**
     * Clears draggedView only when leaving long-press mode, so a later setLayerLongPressed(true)
     * still reaches the same layer.
     */
    public void setLayerLongPressed(boolean longPressed) {

        if (draggedView != null) {
            FontEditorLayer v = (FontEditorLayer) draggedView;
            v.setInteractive(longPressed);
            if (!longPressed) {
                draggedView = null;
            }
        }
    }

    /**
     * newFlag makes showModifyDialog clear the sample text and open the keyboard. The coordinate
     * is in the same base units that addFontLayer scales.
     */
    public View createDefaultFontLayer() {

        FontInfo info = new FontInfo();
        info.color = "#FFFFFF";
        info.content = this.getResources().getString(R.string.default_font_content);
        info.coordinate = "103,90";
        info.size = 20;
        info.line = 1;

        info.name = "DroidSansFallback.ttf";
        info.restorename = "DroidSansFallback.ttf";
        info.newFlag = true;
        View result = this.addFontLayer(info);

        return result;
    }

    public void unregisterObserver(Context context) {

        ContentResolver resolver = context.getContentResolver();
        resolver.unregisterContentObserver(contentObserver);
    }

    /**
     * Plays every font layer's mode-2 fade together in one 1000 ms set, then the finger animation.
     */
    public void playGuideAnimation() {

        if (!playing) {
            playing = true;
            int count = getChildCount();
            animatorSet = AnimatorHelper.createAnimatorSet();
            int duration = 1000;
            animatorSet.setDuration(duration);
            for (int i = 0; i < count; i++) {
                View editableLayer = getChildAt(i);
                if (editableLayer instanceof FontEditorLayer) {
                    Animator layerAnimator = createLayerAnimator((FontEditorLayer) editableLayer, 2);
                    animatorSet.play(layerAnimator);
                }
            }
            animatorSet.start();
            playFingerAnimation();
        }
    }
    /**
     * The detector sees every event before normal dispatch, so flings are found even when a child
     * layer consumes the touch; its return value is ignored.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        boolean result = super.dispatchTouchEvent(event);
        return result;
    }
    
    /**
     * Cancel leaves animated properties at their current values, while the end() used before edits
     * and drags jumps them to their final values.
     */
    public void stopAndCollapse() {
        if (animatorSet != null && animatorSet.isRunning())
        {
        	animatorSet.cancel();
        }
        this.deselectAllLayers();
    }

    public void cancelAnimation() {
        if (animatorSet != null && animatorSet.isRunning())
        {
        	animatorSet.cancel();
        }
    }
    
    public void cancelDrag() {
    	
        this.stopDragging();
    }
    
    /**
     * Cancels the running download with interruption and drops the reference, so a second call
     * does nothing.
     */
    public void cancelLoadTask() {
        if (wallpaperLoadTask != null) {
            wallpaperLoadTask.cancel(true);
            wallpaperLoadTask = null;
        }
    }
    
    /**
     * Same effect as cancelLoadTask.
     */
    public void cancelPendingLoad() {
        if (wallpaperLoadTask != null) {
            wallpaperLoadTask.cancel(true);
            wallpaperLoadTask = null;
        }

    }
    /**
     * Counts the finger guide as seen the first time, then opens the web page for the wallpaper's
     * forward URL. itemInfo is cast to WallpaperInfo before the try block. Exceptions while
     * building or starting the intent are swallowed.
     */
    public void openInfoPage() {

    	this.removeFingerPoints();
        Integer times = (Integer) SharePrefUtil.getValue(getContext(),
				"info_finger_animal_show_times", 0);
		// show is showed only once
		if (times < 1) {
			times += 1;
			SharePrefUtil.saveValue(this.getContext(), "info_finger_animal_show_times",
					times);
		}
        if (TextUtils.isEmpty(((WallpaperInfo) itemInfo).forward_url) == false) {
            try {
                Context c = this.getContext();
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putParcelable("bundle_iteminfo", itemInfo);
                intent.putExtra("bundle", b);
                intent.putExtra("title", "Newspic Info");
                intent.putExtra("loadurl", ((WallpaperInfo) itemInfo).forward_url);
                intent.setClass(c, InfoWpWebViewActivity.class);
                ((Activity) c).startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
    
	/**
	 * Re-inits the open dialog's input layer for the edited layer and scrolls the tab list to its
	 * last font; each part is skipped when its views do not exist.
	 */
	public void refreshEditors() {
		if (this.inputTextLayer != null && this.currentFont != null
				&& this.editingLayer != null) {
				this.inputTextLayer.init(currentFont, editingLayer);
		}
		
		if(this.inputSelectTabLayer != null) {
		    inputSelectTabLayer.scrollToLastFont();
		}
	}
	
	/**
	 * Picks the layer with the smallest top margin, breaking ties by the smallest left margin.
	 * Margins (50,40) and (10,40) pick the second; returns null when no FontEditorLayer exists.
	 */
	public View findTopFontLayer() {
		View top = null;
		View so = null;
		View v = null;
		FrameLayout.LayoutParams  params;
		int size = this.getChildCount();
		View item = null;
		int[] rect = new int[2];
		rect[0] = rect[1] =  Integer.MAX_VALUE;
		for(int i = 0; i < size; i ++){
			item = getChildAt(i);
			if(item instanceof FontEditorLayer){
				
				so = item;
				params = (FrameLayout.LayoutParams) so
						.getLayoutParams();
				if (rect[1] > params.topMargin) {
					rect[0] = params.leftMargin;
					rect[1] = params.topMargin;
					v = so;
				} else if (rect[1] == params.topMargin) {
					if (rect[0] > params.leftMargin) {
						rect[0] = params.leftMargin;
						rect[1] = params.topMargin;
						v = so;
					}
				}
			}
		}
		top = v;
		return top;
	}
	/**
	 * Same top-then-left choice over the tracked finger points. Every entry's layout params must
	 * be FrameLayout params, which holds once they are added through addFontLayer.
	 */
	public View findTopFingerPoint() {
		View top = null;
		View so = null;
		View v = null;
		FrameLayout.LayoutParams  params;
		int size = fingerPointViews.size();
		int[] rect = new int[2];
		rect[0] = rect[1] =  Integer.MAX_VALUE;
		for(int i = 0; i < size; i ++){
			so = fingerPointViews.get(i);
				params = (FrameLayout.LayoutParams) so
						.getLayoutParams();
				if (rect[1] > params.topMargin) {
					rect[0] = params.leftMargin;
					rect[1] = params.topMargin;
					v = so;
				} else if (rect[1] == params.topMargin) {
					if (rect[0] > params.leftMargin) {
						rect[0] = params.leftMargin;
						rect[1] = params.topMargin;
						v = so;
					}
				}
		}
		top = v;
		return top;
	}

	public void deselectAllLayers() {
		int size = this.getChildCount();
		View item = null;
		for(int i = 0; i < size; i++){
			item = this.getChildAt(i);
			if(item instanceof FontEditorLayer){
				((FontEditorLayer)item).setEditMode(false);
			}
		}
	}
    /**
     * Any layer in edit mode counts; clicks and flings use this to deselect instead of opening or
     * calling the activity.
     */
    public boolean hasLongPressedLayer() {

        boolean result = false;
        int count = getChildCount();
        if (debug) {
            Logger.d("ImageEditorLayer", "isInLongPressedMode childCount= " + count);
        }
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof FontEditorLayer) {
                FontEditorLayer layer = (FontEditorLayer) v;
                if (layer.isEditMode()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

	/**
	 * Same rules as showEditMode, except that on info wallpapers a tap opens the info page instead
	 * of the editor.
	 */
	@Override
	public void onClick(View v) {

        Logger.d("ImageEditorLayer", "v: " + v);
        ((BaseDetailActivity) getContext()).onEditorClicked();
        if (((BaseDetailActivity) getContext()).isMenuShowing()) {
            ((BaseDetailActivity) getContext()).hideMenu();
            return;
        } else {
            if (v instanceof FontEditorLayer) {
                if (animatorSet != null && animatorSet.isRunning()) {
                    animatorSet.end();
                }
                if ((editDialog == null || !editDialog.isShowing())
                        && !((BaseDetailActivity) getContext()).isEditLocked()) {
                    if (this.hasLongPressedLayer()) {
                    	this.deselectAllLayers();
                    } else {
                    	if(((BaseDetailActivity) getContext()).isInfoWallpaper()){
                    		this.openInfoPage();
                    		
                    	}else{
                    		((BaseDetailActivity) getContext()).onStartEditFont();
                    		ImageEditorLayer.this.showModifyDialog((FontEditorLayer) v);
                    	}
                    }
                }
            }
        }
	
	}

	/**
	 * Gesture return values have no effect, because dispatchTouchEvent ignores what the detector
	 * returns.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		
		return false;
	}

	/**
	 * Software layer type, vibrator, first data load and gesture detector are all set up here,
	 * after the children from XML exist.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		reloadData();
		initGestureDetector();
	}

	@Override
	public void onLongPress(MotionEvent e) {
		

		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

	/**
	 * Cancel falls through to up, so both end the drag and commit the snapshot's position.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.recordDownPoint(event);
				break;
			case MotionEvent.ACTION_MOVE:
	            this.onDragMove(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				;
	        case MotionEvent.ACTION_UP:
	            this.onDragEnd(event);
	            break;
			default:
				break;
		}
			
        return super.onTouchEvent(event);
		
	}
	/**
	 * Tracks down, move and up here as well so dragging works while children receive the events.
	 * Interception itself is left to FrameLayout.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.recordDownPoint(event);
			break;
		case MotionEvent.ACTION_MOVE:
            this.onDragMove(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			;
        case MotionEvent.ACTION_UP:
            this.onDragEnd(event);
            break;
		default:
			break;
		}
		
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Counts an upward swipe of more than 120 px whose direction lies between 30 and 150 degrees.
	 * From (500,900) to (520,600): distanceY is -300 and atan2(300, 20) is about 1.50 rad, so it
	 * passes. The activity is called only when no layer is in edit mode, and the result is always
	 * false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
	      final float minMove = 120;        //最小滑动距离   
	      final float minVelocity = 0;      //最小滑动速度   
	      float beginX = e1.getX();   
	      float endX = e2.getX();   
	      float beginY = e1.getY();   
	      float endY = e2.getY();   
	      float distanceX = endX - beginX;   //X轴距离   
	      float distanceY = endY - beginY;   //Y轴距离
	      //atan2的取值范围（-Math.PI, Math.PI）
	      double angle =  Math.atan2(-distanceY, distanceX);
	      if(debug){
	    	  Logger.d(TAG,
	    			  "beginX = " + beginX + " endX=" + endX + " beginY="
						+ beginY + " endY=" + endY + " velocityX="
						+ velocityX + " velocityY=" + velocityY
						+ " distanceX=" + distanceX + " distanceY="
						+ distanceY + " angle=" + angle + " Math.PI / 6="
						+ Math.PI / 6 + " 5 * Math.PI / 6=" + 5 * Math.PI / 6);
	    	  Logger.d(TAG, "beginY - endY = "+(beginY - endY) + " minMove="+minMove + " Math.abs(velocityY)="+Math.abs(velocityY)+" minVelocity="+minVelocity);
	      }
	      // A minVelocity of 0 means any non-zero vertical speed passes.
	      if(beginY - endY > minMove && Math.abs(velocityY) > minVelocity && angle > Math.PI / 6 && angle < 5 * Math.PI / 6){
    	     if(debug){
	    	  	Logger.d(TAG, "onFling up");
	    	  	Logger.d(TAG, "isInLongPressedMode() = " + this.hasLongPressedLayer());
      	}
	    	  if (this.hasLongPressedLayer() == false) {
	    		  activity.onFlingUp();
			}
	      }
          return false;   

	}

}
