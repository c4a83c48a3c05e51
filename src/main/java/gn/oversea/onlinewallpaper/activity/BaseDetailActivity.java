/*
 * Drives a wallpaper detail page. onCreate reads the subclass's intent data, builds the editor
 * layer that loads the picture through downloadListener, and wires the share, info and change
 * views to shared click and menu listeners. Overlay panels such as the info layer trade places
 * with the page chrome (header and operator bar) through alpha animations. actionView records
 * which overlay is open, so back presses close it first. Work is funnelled through handler by
 * integer message ids, and actions are reported as statistics tagged with the item's wallpaper id,
 * path and a click position. Album and crop results come back through onActivityResult and replace
 * the editor background.
 */
package gn.oversea.onlinewallpaper.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadListener2;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.WallpaperSetModel;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.source.animation.listener.AnimationHost;
import gn.oversea.onlinewallpaper.ui.album.AlbumActivity;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.ArcMenu;
import gn.oversea.onlinewallpaper.view.ContentState;
import gn.oversea.onlinewallpaper.view.DetailChange;
import gn.oversea.onlinewallpaper.view.DetailContentLayer;
import gn.oversea.onlinewallpaper.view.DownloadState;
import gn.oversea.onlinewallpaper.view.ImageEditorLayer;
import gn.oversea.onlinewallpaper.view.LoadingAndNoContent;
import gn.oversea.onlinewallpaper.view.PositionClickListener;
import gn.oversea.onlinewallpaper.view.ShareController;
import gn.oversea.onlinewallpaper.view.WallpaperInfoLayer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Abstract detail page for one wallpaper: subclasses supply readIntent and getDetailType, and may
 * override the other hooks (setupViews, loadExtraData, onActionClick, applySet,
 * handleProcessMessage for the ids posted through handler that BaseDetailHandler does not show).
 * readIntent runs before initViews, so itemInfo and wallpaperPath must be set there.
 */
public abstract class BaseDetailActivity
        extends BaseActivity implements View.OnLongClickListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "BaseDetailActivity";

    /**
     * Window in milliseconds for the two-press exit while detailChange is busy: a back press more
     * than 2000 ms after the previous one only posts MSG_BACK_PRESSED.
     */
    private static final long DOUBLE_BACK_INTERVAL = 2000;
    /**
     * Duration in milliseconds shared by the background fade-in and the AnimationHost enter
     * transition.
     */
    private static final int DEFAULT_DURATION = 300;

    /**
     * Request code for an editor page; a RESULT_OK with it makes the editor layer refresh its
     * editors.
     */
    public static final int REQUEST_EDITOR = 3;

    /**
     * Minimum gap in milliseconds that isClickTooFast demands between two clicks.
     */
    private static final long CLICK_INTERVAL = 500;

    /**
     * Item being shown; fillStatisticsInfo casts it to WallpaperInfo or else to LocalInfo, so it
     * must be one of the two whenever a statistic is filled.
     */
    protected ItemInfo itemInfo;

    protected String pendingPath;
    protected String cropPath;

    protected ArcMenu arcMenu;
    protected View menuBar;
    protected View guideView;
    /**
     * Filled by addArcMenuItems in subclasses; setupMenu then copies them into the four menu slots
     * on the next line.
     */
    protected ImageView infoButton, paperButton, wordButton, newspicButton;
    View firstMenuView, secondMenuView, thirdMenuView, fourthMenuView;
    protected String statisSourcePath;
    protected String statisSourcePos;
    protected String wallpaperName;
    /**
     * Bare file name of the last crop result, resolved against the storage source path when it is
     * shown.
     */
    protected String currentFileName;
    protected String downloadParams;
    protected boolean isFileReady = false;
    protected boolean statisticsSent = false;
    protected boolean refreshSuspended = false;
    protected boolean isAnimating = false;
    boolean otherInfoShowing = false;
    boolean pendingTransition = true;
    Bitmap pendingBitmap = null;
    protected int infoMode;

    protected ImageEditorLayer editorLayer;
    private ShareController shareController;
    protected DetailChange detailChange;

    /**
     * Message ids posted to handler and request codes passed to startActivityForResult share one
     * numbering, e.g. REQUEST_ALBUM is 2 and REQUEST_CROP is 4. They travel on separate channels,
     * so the overlap does not mix them, though removeAllMessages sweeps every id from 1 up to
     * MAX_MESSAGE_ID, those numbers included.
     */
    protected static final int MSG_NONE = 0;
    private static final int MSG_SHOW_DIALOG = 1;
    protected static final int REQUEST_ALBUM = 2;
    protected static final int MSG_RESERVED = 3;
    private static final int MSG_HIDE_DIALOG = 5;
    private static final int MSG_SHARE_RESULT = 6;
    private static final int MSG_BACK_PRESSED = 7;
    private static final int MSG_STORAGE_ERROR = 8;
    protected static final int REQUEST_CROP = 4;
    protected static final int MSG_SET_WALLPAPER = 9;
    protected static final int MSG_RESERVED_10 = 10;
    protected static final int MSG_REFRESH = 11;

    protected boolean liked = false;

    /**
     * Path of the picture, set by readIntent before initViews hands it to editorLayer.loadItem,
     * and copied into every filled statistic as its path.
     */
    protected String wallpaperPath = null;
    /**
     * Sent as the click position by sendStatisticsInfo, openEditorPage and startShare.
     */
    protected String wallpaperKey = null;

    /**
     * Overlay currently swapped in over the page chrome, or null when none is open. It is set by
     * the animate methods only when animIn is true, or through setmActionView, and both back
     * handlers test it.
     */
    private View actionView;

    private LoadingAndNoContent loadingView;
    /**
     * Page chrome that fades out while an overlay is shown and back in afterwards; initViews adds
     * the operator container and the header.
     */
    private ArrayList<View> animatedViews = new ArrayList<>();
    /**
     * The running overlay animation; cancelAnimatorSet stops it before a new overlay animation
     * starts, so two fades do not work on the same views at once.
     */
    private AnimatorSet animatorSet = null;

    protected WallpaperInfoLayer infoLayer;

    /**
     * Bound to the looper of the thread that constructs the activity.
     */
    protected android.os.Handler mainHandler = new android.os.Handler();
    protected BaseDetailHandler handler = null;

    /**
     * Upper bound of the id sweep in removeAllMessages; a subclass posting ids above MSG_REFRESH
     * must raise it so onDestroy clears those too.
     */
    protected int MAX_MESSAGE_ID = MSG_REFRESH;

    /**
     * Uptime of the last back press during a busy change. It starts at 0, so the first such press
     * always lands outside the interval.
     */
    private long lastBackTime = 0;
    protected boolean isBusy = false;

    private AlertDialog dialog;

    protected boolean initialized = false;
    protected boolean pageVisible = false;

    Bitmap cachedBitmap = null;
    /**
     * Set when the info panel opens and cleared on every key release.
     */
    protected boolean actionPending = false;
    protected boolean savedFlag = false;
    private boolean saving = false;
    protected boolean locked = false;
    protected boolean ready = false;
    protected ImageView overlayView;
    protected ImageView thumbView;
    protected ImageView previewView;
    protected ImageView backgroundView;
    protected ImageView previewImage;
    protected View extraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);
        // The content view starts fully transparent before AnimationHost.enter runs at the end of
        // onCreate.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View contentView = decorView.getChildAt(0);
        contentView.setAlpha(0f);
        // Order matters: readIntent fills itemInfo and wallpaperPath, which initViews passes to
        // editorLayer.loadItem. handler must exist before initViews in case anything posts a
        // message during setup.
        readIntent(savedInstanceState);
        restoreState(savedInstanceState);
        initHandler();
        initViews();
        onInit();
        loadExtraData();

        initialized = true;
        // The transition is configured only after initialized is true: 300 ms, no start delay and
        // a decelerating curve, with a listener that holds this activity.
        AnimationHost.setDuration(DEFAULT_DURATION);
        AnimationHost.setStartDelay(0);
        AnimationHost.setInterpolator(new DecelerateInterpolator(1.0f));
        AnimationHost.setListener(new BaseDetailTransitionListener(this));
        AnimationHost.enter(this, R.layout.detail);
    }

    private void initHandler() {
        // Created on the thread running onCreate, which is the main thread, so
        // handleProcessMessage always runs on the UI thread.
        handler = new BaseDetailHandler(this);
    }

    protected void handleProcessMessage(Message msg) {
    }

    protected abstract int getDetailType();

    protected void readIntent(Bundle savedInstanceState) {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void onInit() {
    }

    protected void loadExtraData() {
    }

    protected void onViewReady() {
    }

    protected void refreshData() {
    }

    protected void initLayout() {
    }

    /**
     * Builds the views the layout does not hold; the subclasses call it after their own setup.
     */
    protected void setupViews() {
    }

    protected void prepareNetViews() {
    }

    /**
     * A local wallpaper has no server record to like.
     */
    protected void prepareLocalViews() {
        findViewById(R.id.like).setVisibility(View.GONE);
    }

    protected void addArcMenuItems() {
    }

    /**
     * Subclasses fill the four buttons in addArcMenuItems; the copies are taken after that call so
     * they see the filled values.
     */
    protected void setupMenu() {
        addArcMenuItems();
        firstMenuView = infoButton;
        secondMenuView = paperButton;
        thirdMenuView = wordButton;
        fourthMenuView = newspicButton;
    }

    protected void onActionClick() {
    }

    protected void applySet() {
    }

    protected void onDownloadClick() {
    }

    protected void onInfoClick() {
        showInfoPanel();
    }

    protected void showInfoPanel() {
        showWallpaperInfo();
    }

    protected void hideInfoPanel() {
        dismissActionView();
    }

    public boolean isDownloading() {
        return false;
    }

    public boolean isInfoDetail() {
        return false;
    }

    protected void setInfoMode(int mode) {
        infoMode = mode;
    }

    protected boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Hides the loading view and shows the picture as the editor's background.
     */
    protected void showBitmap(Bitmap bitmap, boolean animate) {
        hideLoading();
        setBitmapBackground(bitmap, animate);
    }

    /**
     * Writes the picture as the editor shows it, text layers included, to dir + fileName.
     */
    protected void copyToDirectory(String dir, String fileName) {
        saveEditorBitmap(dir, fileName);
    }

    void onOtherClick(View v) {
        // Only the wallpaperInfo view is handled here; clicks on any other id do nothing.
        if (v.getId() == R.id.wallpaperInfo) {
            showWallpaperInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown: the editor stops notifying this activity, its load task is cancelled, running
        // animators are stopped and queued messages are dropped, so none of them is delivered
        // after destruction.
        super.onDestroy();
        Logger.d(TAG, "onDestroy this: " + this);
        editorLayer.unregisterObserver(this);
        cancelEditorLoad();
        AnimatorHelper.cancelRunning();
        removeAllMessages();
    }

    protected void removeAllMessages() {
        // remove messages
        for (int i = MSG_SHOW_DIALOG; i <= MAX_MESSAGE_ID; i++) {
            handler.removeMessages(i);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the back key-up path, this skips the overlay and busy-change checks and exits
        // straight away.
        editorLayer.cancelAnimation();
        AnimationHost.exit(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Any key release clears the flag that showWallpaperInfo sets.
        actionPending = false;
        // With an overlay open, back goes to the share controller first. Only if the controller
        // does not consume it is the overlay faded out, and the key counts as handled either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && actionView != null) {
            if (!shareController.handleBack()) {
                toggleActionView(false, actionView);
            }
        } else {
            // Example: lastBackTime is 0 and uptime is 50000, so diff is 50000 > 2000;
            // MSG_BACK_PRESSED is posted and the page stays. A second press 1200 ms later gives
            // diff 1200 and falls through to super.onKeyUp.
            if (keyCode == KeyEvent.KEYCODE_BACK && detailChange.isBusy()) {
                long diff = SystemClock.uptimeMillis() - lastBackTime;
                // The time is stored on every busy press, so each press opens a new 2000 ms
                // window.
                lastBackTime = SystemClock.uptimeMillis();
                Logger.d(TAG, " diff: " + diff);
                if (diff > DOUBLE_BACK_INTERVAL) {
                    sendMessageId(MSG_BACK_PRESSED);
                    return handled;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled album, crop or editor page changes
        // nothing.
        if (RESULT_OK == resultCode) {
            if (REQUEST_ALBUM == requestCode) {
                Logger.d(TAG, requestCode + "; onActivityResult uri: " + data.getStringExtra("path_goto_detail"));
                // The album's result intent is forwarded as the crop request.
                startCropActivity(data);
            } else if (REQUEST_CROP == requestCode) {
                String fileName = data.getExtras().getString("path_goto_crop");
                Logger.d(TAG, requestCode + "; onActivityResult fileName: " + fileName);
                dismissActionView();
                // An empty file name leaves the background, the save state and the share button as
                // they were, but the overlay has already been dismissed.
                if (!TextUtils.isEmpty(fileName)) {
                    currentFileName = fileName;
                    // The crop result holds a bare file name, which is resolved against the crop
                    // directory (the source path, where saving reads currentFileName) before it
                    // is decoded.
                    showBackground(DeviceStorageManager.getInstance().getSourcePath() + fileName);
                    // Marks the page as saved, which also disables the like button through
                    // setSaving.
                    onSaveStart();
                    enableShareButton();
                }
            } else if (REQUEST_EDITOR == requestCode) {
                editorLayer.refreshEditors();
            }
        }
    }

    public boolean isBusy() {
        return isBusy;
    }

    public void moveFontEditLayerCenter(View view) {
        // In font mode the drag is refused and the dialog is queued instead. Otherwise the chrome
        // fades out, an edit statistic is sent and the view is dragged with false as the second
        // argument, where onLongClick passes true. The long-press flag is cleared before startDrag
        // and set again after it.
        if (isFontMode()) {
            showDialogDelayed();
        } else {
            hideOtherViews();
            statEditorDone();
            editorLayer.setLayerLongPressed(false);
            editorLayer.startDrag(view, false);
            editorLayer.setLayerLongPressed(true);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (isFontMode()) {
            showDialogDelayed();
        } else {
            hideOtherViews();
            statEditorDone();
            editorLayer.setLayerLongPressed(false);
            editorLayer.startDrag(v, true);
            editorLayer.setLayerLongPressed(true);
        }

        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    protected void showWallpaperInfo() {
        // The download count is refreshed from the stored set before binding, so the panel shows
        // the stored value for this id.
        syncDownloadCount();
        infoLayer.bindInfo(itemInfo);
        toggleActionView(true, infoLayer);
        actionPending = true;
    }

    private void startAlbumActivity() {
        Intent intent = new Intent();
        intent.setClass(this, AlbumActivity.class);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void startCropActivity(Intent data) {
        Intent intent;
        if (data == null) {
            intent = new Intent();
        } else {
            // Copying the album result keeps its extras for the crop page; a null result starts
            // the crop page with an empty intent.
            intent = new Intent(data);
        }
        intent.setClass(this, CropActivity.class);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void fadeInBackground(Bitmap bitmap) {
        // Alpha is zeroed before the drawable is set, so the new picture never appears at full
        // opacity ahead of the fade. This set is not kept in animatorSet, so cancelAnimatorSet
        // does not stop it.
        editorLayer.setAlpha(0f);
        editorLayer.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        AnimatorSet set = AnimatorHelper.createAnimatorSet();
        set.setDuration(DEFAULT_DURATION);
        set.addListener(new BaseDetailAnimatorListener(this));
        set.play(AnimatorHelper.animateProperty(editorLayer, "alpha", new float[]{0f, 1f}));
        set.start();
    }

    protected void setBitmapBackground(Bitmap bitmap, boolean animate) {
        // The share button is enabled and a refresh is queued as soon as a picture is in place, in
        // both the animated and the direct branch.
        enableShareButton();
        sendRefreshMessage();

        if (animate) {
            fadeInBackground(bitmap);
        } else {
            editorLayer.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    protected void enableShareButton() {
        View view = findViewById(R.id.share);
        view.setEnabled(true);
        setViewImageResource(view, R.drawable.share);
    }

    private void cancelEditorLoad() {
        editorLayer.cancelLoadTask();
    }

    private void cancelAnimatorSet() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    private void reportSetWallpaper() {
        statSetWallpaper();
    }

    private void statSetWallpaper() {
        // Every statistic follows one pattern: a new info object with type 1 and an action code,
        // filled with the item's id, path and a click position, then sent.
        InnerStatisticsInfo.Set set = new InnerStatisticsInfo().new Set();
        set.type = 1;
        set.action = 1;
        sendStatisticsInfo(set);
        // Reported through reportStatistics, which ends in the same sendStatistics call that the
        // other statistics use.
        reportStatistics(set);
    }

    public void onEditorReady() {
    }

    private void statEditorSave() {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = 2;
        sendStatisticsInfo(set);
        sendStatistics(set);
    }

    public void onSaveStart() {
        setDownloadState(DownloadState.SAVE);
        savedFlag = true;
        setSaving(true);
    }

    public void onSaveClicked() {
        statEditorSave();
    }

    private void statEditorDone() {
        statEditorEdit();
    }

    private void statEditorEdit() {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = 4;
        sendStatisticsInfo(set);
        sendStatistics(set);
    }

    public void onCancelClicked() {
        statEditorCancel();
    }

    private void statEditorCancel() {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = 5;
        sendStatisticsInfo(set);
        sendStatistics(set);
    }

    protected void onFontClicked() {
        statEditorFont();
    }

    private void statEditorFont() {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = 10;
        sendStatisticsInfo(set);
        sendStatistics(set);
    }

    private void openEditorPage() {
        // Reports editor action 7 with wallpaperKey as the click position.
        sendEditorAction(7, wallpaperKey);
    }

    private void sendEditorAction(int action, String clickPos) {
        statEditorActionWithPath(action, clickPos);
    }

    void statSettings(int action) {
        InnerStatisticsInfo.Settings settings = new InnerStatisticsInfo().new Settings();
        settings.type = 1;
        settings.action = action;
        sendStatisticsInfo(settings);
        sendStatistics(settings);
    }

    protected void initViews() {
        initLoadingView();

        // editorLayer is loaded with downloadListener, which shows the picture once it is loaded.
        editorLayer = findViewById(R.id.editor_layer);
        // downloadListener is a field initialised at construction, so it already exists here even
        // though it is declared near the end of the class.
        editorLayer.loadItem(itemInfo, this, downloadListener, wallpaperPath);
        editorLayer.registerObserver(this);

        detailChange = findViewById(R.id.change);
        arcMenu = findViewById(R.id.settings);
        menuBar = findViewById(R.id.info);
        initExtraViews();

        View shareView = findViewById(R.id.share);
        setViewImageResource(shareView, R.drawable.share);
        // Share stays disabled until setBitmapBackground or a crop result enables it.
        disableShareButton();

        infoLayer = findViewById(R.id.wallpaper_info_mask);
        findViewById(R.id.wallpaperInfo).setOnClickListener(clickListener);
        findViewById(R.id.wallpaperOtherInfo).setOnClickListener(clickListener);
        findViewById(R.id.back).setOnClickListener(clickListener);
        detailChange.setOnClickListener(clickListener);

        editorLayer.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);

        // Only these two views take part in the overlay swaps and in animateActionViews and
        // hideOtherViews.
        animatedViews.add(findViewById(R.id.operator_container));
        animatedViews.add(findViewById(R.id.header));

        arcMenu.setVisibility(View.GONE);

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View contentView = decorView.getChildAt(0);

        shareController = new ShareController();
        // The share controller is given the window's root content view.
        shareController.init(this, contentView);
        // Runs last, so subclass setup sees every view found above.
        setupViews();
    }

    protected boolean ensureStorage() {
        // On failure MSG_STORAGE_ERROR is posted and the caller skips its action; startShare and
        // pickFromAlbum both check the result.
        boolean result = WallpaperUtil.checkStorageAvailable(this);
        if (!result) {
            sendMessageId(MSG_STORAGE_ERROR);
        }
        return result;
    }

    protected void initExtraViews() {
    }

    protected void onDetailLoaded() {
    }

    protected void onDetailRefresh() {
    }

    protected void onDetailReset() {
    }

    public boolean isNotEditorMode() {
        // Always true in the base class, because isFontMode returns false there.
        return !isFontMode();
    }

    public boolean isFontMode() {
        return false;
    }

    public void scrollContentToTop() {
        DetailContentLayer contentLayer = findViewById(R.id.contentView);
        contentLayer.animateScrollToTop();
    }

    public void scrollContentBy(int yDelta) {
        DetailContentLayer contentLayer = findViewById(R.id.contentView);
        contentLayer.animateScrollBy(yDelta);
    }

    public void statEditorAction(int action) {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = action;
        sendStatisticsInfo(set);
        sendStatistics(set);
    }

    public void statEditorOther() {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = 25;
        sendStatisticsInfo(set);
        sendStatistics(set);
    }

    public void statEditorName(String content) {
        statEditorInput(content);
    }

    private void statEditorInput(String content) {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = 1;
        set.content = content;
        sendStatisticsInfo(set);
        sendStatistics(set);
    }

    public void recordEditorPath(String pathStored) {
        statEditorPath(pathStored);
    }

    private void statEditorPath(String pathStored) {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = 3;
        // The coordinate string passed by saveFontCoordinate is sent as the click position.
        fillStatisticsInfo(set, pathStored);
        sendStatistics(set);
    }

    public void saveEditorBitmap(String path, String name) {
        // The editor view is drawn at its measured size, so its text layers are part of the
        // picture. A null bitmap saves nothing, and a saved bitmap is recycled right after
        // writing.
        Bitmap bitmap = WallpaperUtil.convertViewToBitmap(editorLayer, editorLayer.getMeasuredWidth(),
                editorLayer.getMeasuredHeight());
        if (bitmap != null) {
            WallpaperUtil.saveBitmap(bitmap, path, name);
            WallpaperUtil.recycleBitmap(bitmap);
        }
    }

    public boolean isOverlayVisible() {
        return false;
    }

    public void animateActionViewPair(boolean animIn, View actionView, View currentPage) {
        Logger.d(TAG, "actionView  action.getId(): " + actionView.getId());
        cancelAnimatorSet();

        ArrayList<View> animatingViews = new ArrayList<View>();

        for (View view : animatedViews) {
            // Views marked INVISIBLE are left alone; VISIBLE and GONE ones join the fade, so
            // chrome set to GONE by an earlier swap comes back.
            if (view.getVisibility() != View.INVISIBLE) {
                animatingViews.add(view);
                view.setVisibility(View.VISIBLE);
            }
        }

        actionView.setVisibility(View.VISIBLE);
        if (currentPage != null) {
            currentPage.setVisibility(View.VISIBLE);
        }
        // Only an incoming overlay is remembered; fading one out clears the field at once, before
        // the animation ends.
        this.actionView = animIn ? actionView : null;

        // animIn gives to 0 and from 1, so the chrome fades 1 to 0 while the overlay and
        // currentPage fade 0 to 1; animIn false reverses all three.
        final float to = animIn ? 0 : 1;
        final float from = 1 - to;

        // Final visibilities applied by the listener when the set ends: chrome GONE and overlay
        // VISIBLE after fading in, the reverse after fading out.
        final int classActionViewVisible = animIn ? View.GONE : View.VISIBLE;
        final int actionViewVisible = animIn ? View.VISIBLE : View.GONE;

        animatorSet = AnimatorHelper.createAnimatorSet();
        animatorSet.addListener(new HideViewsListener(this, animatingViews, classActionViewVisible, actionView,
                actionViewVisible, currentPage));

        // The duration comes from the config_animate_detail_alpha_duration resource, not from
        // DEFAULT_DURATION.
        animatorSet.setDuration(getResources().getInteger(R.integer.config_animate_detail_alpha_duration));
        for (View view : animatingViews) {
            ObjectAnimator objectAnimator = AnimatorHelper.animateProperty(view, "alpha", new float[]{from, to});
            animatorSet.playTogether(objectAnimator);
        }

        ObjectAnimator objectAnimator = AnimatorHelper.animateProperty(actionView, "alpha", new float[]{to, from});
        animatorSet.playTogether(objectAnimator);

        if (currentPage != null) {
            objectAnimator = AnimatorHelper.animateProperty(currentPage, "alpha", new float[]{to, from});
            animatorSet.playTogether(objectAnimator);
        }

        animatorSet.start();
    }

    public void showActionViews() {
        animateActionViews(null);
    }

    public void animateActionViews(Animator nextAnim) {
        // Fades every chrome view from 0 to 1 together and, when nextAnim is given, plays it after
        // them through builder.before. With no chrome views the builder stays null and nextAnim
        // never starts. The previous animatorSet is replaced without being cancelled.
        animatorSet = AnimatorHelper.createAnimatorSet();
        final int duration = getResources().getInteger(R.integer.config_animate_detail_alpha_duration);
        animatorSet.setDuration(duration);
        int i = 0;
        AnimatorSet.Builder builder = null;
        int length = animatedViews.size();
        while (i < length) {
            ObjectAnimator objectAnimator = AnimatorHelper.animateProperty(animatedViews.get(i), "alpha",
                    new float[]{0f, 1f});
            if (builder == null) {
                builder = animatorSet.play(objectAnimator);
            } else {
                builder.with(objectAnimator);
            }
            i++;
        }

        if (nextAnim != null && builder != null) {
            builder.before(nextAnim);
        }

        animatorSet.start();
    }

    public void hideOtherViews() {
        // Fades the chrome to 0 with no listener, so visibilities stay as they were; editorLayer
        // is skipped if a subclass adds it to the list.
        animatorSet = AnimatorHelper.createAnimatorSet();
        animatorSet.setDuration(getResources().getInteger(R.integer.config_animate_detail_alpha_duration));
        for (View view : animatedViews) {
            if (view != editorLayer) {
                ObjectAnimator objectAnimator = AnimatorHelper.animateProperty(view, "alpha", new float[]{1f, 0f});
                animatorSet.playTogether(objectAnimator);
            }
        }
        animatorSet.start();
    }

    void dismissActionView() {
        Logger.d(TAG, "clickEditLayer mActionView: " + actionView);
        if (actionView != null) {
            toggleActionView(false, actionView);
        }
    }

    public void toggleActionView(boolean animIn, View actionView) {
        // Swaps an overlay with the chrome, with no page behind it.
        animateActionView(animIn, actionView, null);
    }

    public void animateActionView(boolean animIn, View actionView, View currentPage) {
        cancelAnimatorSet();

        ArrayList<View> animatingViews = new ArrayList<View>();

        for (View view : animatedViews) {
            // When currentPage is given the chrome is left out, and only the page and the overlay
            // cross-fade.
            if (view.getVisibility() != View.INVISIBLE && (currentPage == null)) {
                animatingViews.add(view);
                view.setVisibility(View.VISIBLE);
            }
        }

        actionView.setVisibility(View.VISIBLE);

        this.actionView = animIn ? actionView : null;

        final float to = animIn ? 0 : 1;
        final float from = 1 - to;

        final int classActionViewVisible = animIn ? View.GONE : View.VISIBLE;
        final int actionViewVisible = animIn ? View.VISIBLE : View.GONE;

        animatorSet = AnimatorHelper.createAnimatorSet();
        animatorSet.addListener(new VisibilityAnimatorListener(this, animatingViews, classActionViewVisible,
                currentPage, actionView, actionViewVisible));

        animatorSet.setDuration(getResources().getInteger(R.integer.config_animate_detail_alpha_duration));
        for (View view : animatingViews) {
            ObjectAnimator objectAnimator = AnimatorHelper.animateProperty(view, "alpha", new float[]{from, to});
            animatorSet.playTogether(objectAnimator);
        }

        if (currentPage != null) {
            // Here currentPage fades in the same direction as the chrome and opposite to the
            // overlay, whereas animateActionViewPair fades it along with the overlay.
            ObjectAnimator objectAnimator = AnimatorHelper.animateProperty(currentPage, "alpha", new float[]{from, to});
            animatorSet.playTogether(objectAnimator);
        }

        ObjectAnimator objectAnimator = AnimatorHelper.animateProperty(actionView, "alpha", new float[]{to, from});
        animatorSet.playTogether(objectAnimator);

        animatorSet.start();
    }

    /**
     * These four report arc-menu actions 1 to 4 without the item's id, path or click position,
     * since they skip fillStatisticsInfo.
     */
    final void statArcMenuAction1() {
        InnerStatisticsInfo.ARCMENU detail_home = new InnerStatisticsInfo().new ARCMENU();
        detail_home.type = 1;
        detail_home.action = 1;
        reportStatistics(detail_home);
    }

    final void statArcMenuAction2() {
        InnerStatisticsInfo.ARCMENU detail_home = new InnerStatisticsInfo().new ARCMENU();
        detail_home.type = 1;
        detail_home.action = 2;
        reportStatistics(detail_home);
    }

    final void statArcMenuAction3() {
        InnerStatisticsInfo.ARCMENU detail_home = new InnerStatisticsInfo().new ARCMENU();
        detail_home.type = 1;
        detail_home.action = 3;
        reportStatistics(detail_home);
    }

    final void statArcMenuAction4() {
        InnerStatisticsInfo.ARCMENU detail_home = new InnerStatisticsInfo().new ARCMENU();
        detail_home.type = 1;
        detail_home.action = 4;
        reportStatistics(detail_home);
    }

    public void closeArcMenu() {
        arcMenu.close();
    }

    private void statEditorActionWithPath(int action, String path) {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = action;
        fillStatisticsInfo(set, path);
        sendStatistics(set);
    }

    protected void setWallpaper(String filePath) {
        WallpaperManager wm = WallpaperManager.getInstance(this);
        InputStream stream = null;
        try {
            // The statistic is reported before the file is opened, so a failed set is counted too.
            reportSetWallpaper();
            stream = new FileInputStream(filePath);
            // The screen size is suggested as the desired wallpaper size before the stream is
            // applied.
            wm.suggestDesiredDimensions(WallpaperHelper.getScreenInfo().screenWidth,
                    WallpaperHelper.getScreenInfo().screenHeight);
            wm.setStream(stream);
            WallpaperUtil.showToast(this, R.string.set_success);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.d(TAG, "setWallpaper e1 : " + e.toString() + ", filepath: " + filePath);
            WallpaperUtil.showToast(this, R.string.set_failded);
        } finally {
            try {
                // The stream is closed whether or not setting succeeded, and a failed close is
                // only logged.
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                Logger.d(TAG, "setWallpaper e2 : " + e.toString());
                e.printStackTrace();
            }
        }
    }

    public View getActionView() {
        return actionView;
    }

    public void setmActionView(View view) {
        actionView = view;
    }

    public ImageEditorLayer getEditorLayer() {
        return editorLayer;
    }

    public void setEditorLayer(ImageEditorLayer imageEditorLayer) {
        this.editorLayer = imageEditorLayer;
    }

    public ShareController getShareController() {
        return shareController;
    }

    public void setShareController(ShareController shareController) {
        this.shareController = shareController;
    }

    public void setDownloadState(DownloadState state) {
        detailChange.setState(state);
    }

    protected void sendRefreshMessage() {
        sendMessageId(MSG_REFRESH);
    }

    protected void sendMessageId(int id) {
        // The handler is null until initHandler runs in onCreate, and ids sent before then are
        // dropped.
        if (handler != null) {
            handler.sendEmptyMessage(id);
        }
    }

    private void sendSetWallpaperMessage(String resultPath) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_SET_WALLPAPER;
            // The path travels in obj so the handler can read it for MSG_SET_WALLPAPER.
            msg.obj = resultPath;
            handler.sendMessage(msg);
        }
    }

    protected void setViewImageResource(View view, int resId) {
        // Expects the view to contain a child with id image, as the share and like buttons do.
        ImageView image = view.findViewById(R.id.image);
        image.setImageResource(resId);
    }

    public void recordEditorContent(String content, String editorFont) {
        statEditorContent(content, editorFont);
    }

    private void statEditorContent(String content, String path) {
        InnerStatisticsInfo.Editor set = new InnerStatisticsInfo().new Editor();
        set.type = 1;
        set.action = 6;
        set.content = content;
        // The editor font passed in by recordEditorContent ends up as the click position.
        fillStatisticsInfo(set, path);
        sendStatistics(set);
    }

    protected void sendStatisticsInfo(StatisticsInfo.Info info) {
        fillStatisticsInfo(info, wallpaperKey);
    }

    public void fillStatisticsInfo(StatisticsInfo.Info info, String clickPos) {
        // A WallpaperInfo supplies wp_id; any other item is cast to LocalInfo for its
        // wallpaper_id.
        int id = this.itemInfo instanceof WallpaperInfo ? ((WallpaperInfo) this.itemInfo).wp_id :
                ((LocalInfo) this.itemInfo).wallpaper_id;
        // Only InnerInfo objects receive the click position, path and id; other info types pass
        // through unchanged.
        if (info instanceof InnerStatisticsInfo.InnerInfo) {
            InnerStatisticsInfo.InnerInfo set = (InnerStatisticsInfo.InnerInfo) info;
            set.clickPos = clickPos;
            set.path = wallpaperPath;
            // The id is stored as a decimal string, e.g. 42 becomes "42".
            set.wallpaper_id = "" + id;
        }
    }

    protected void showBackground(String filePath) {
        sendRefreshMessage();
        // The file is decoded at full size on the calling thread.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        editorLayer.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public boolean isSaving() {
        return saving;
    }

    public void setSaving(boolean saving) {
        // Starting a save disables the like button; clearing the flag does not enable it again.
        this.saving = saving;
        if (saving) {
            disableLikeButton();
        }
    }

    public void onSaveWords() {
        detailChange.setState(DownloadState.SAVE_WORDS);
        setSaving(true);
    }

    protected void statSlide(int AType) {
        InnerStatisticsInfo.Slide slide = new InnerStatisticsInfo().new Slide();
        slide.type = 1;
        slide.action = AType;
        sendStatisticsInfo(slide);
        sendStatistics(slide);
    }

    public void reportStatistics(StatisticsInfo.Info info) {
        sendStatistics(info);
    }

    private void initLoadingView() {
        loadingView = (LoadingAndNoContent) findViewById(R.id.loading);
        loadingView.setState(ContentState.LOADING);
    }

    void hideLoading() {
        loadingView.setState(ContentState.GONE);
    }

    private void syncDownloadCount() {
        if (itemInfo instanceof WallpaperInfo) {
            WallpaperInfo wallpaperInfo = (WallpaperInfo) itemInfo;
            WallpaperSetModel wsm = new WallpaperSetModel();
            wsm.loadByWallpaperId(getApplicationContext(), "" + wallpaperInfo.wp_id);
            // The count is copied only when exactly one stored record matches; zero or several
            // matches leave it as it was.
            if (wsm.getDataSet().size() == 1) {
                wallpaperInfo.down = ((WallpaperInfo) wsm.getDataSet().get(0)).down;
            }
        }
    }

    private void disableLikeButton() {
        View likeView = findViewById(R.id.like);
        likeView.setEnabled(false);
        // The disabled icon follows the liked state.
        setViewImageResource(likeView, liked ? R.drawable.liked_disable : R.drawable.like_disable);
    }

    private void disableShareButton() {
        View view = findViewById(R.id.share);
        view.setEnabled(false);
        setViewImageResource(view, R.drawable.share_disable);
    }

    protected void performEditClick() {
        // Clicks the topmost text layer, or a newly created default one when none exists; if
        // neither is available nothing happens.
        View frontLayer = editorLayer.findTopFontLayer();
        if (frontLayer != null) {
            frontLayer.performClick();
            return;
        }
        View fontLayer = editorLayer.createDefaultFontLayer();
        if (fontLayer != null) {
            fontLayer.performClick();
            return;
        }
    }

    long lastClickTime = 0;
    /**
     * Both listeners are built at construction and hold this activity.
     */
    protected View.OnClickListener clickListener = new DetailClickListener(this);
    protected PositionClickListener arcMenuListener = new DetailMenuListener(this);

    protected void onViewClick(View view) {

    }

    boolean isClickTooFast() {
        // Example: a last click at 10000 ms and now 10300 ms gives 300 < 500, so the click counts
        // as too fast.
        return System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL;
    }

    /**
     * Same logic as the back branch of onKeyUp, but after the double-press check it cancels the
     * editor animation and exits directly instead of calling super.
     */
    void handleBack() {
        if (actionView != null) {
            if (!(shareController.handleBack())) {
                toggleActionView(false, this.actionView);
            }
        } else {
            // while a change is in progress, only a second press within the interval leaves the page
            if (detailChange.isBusy()) {
                long diff = SystemClock.uptimeMillis() - lastBackTime;
                lastBackTime = SystemClock.uptimeMillis();
                Logger.d(TAG, " diff: " + diff);
                if (diff > DOUBLE_BACK_INTERVAL) {
                    sendMessageId(MSG_BACK_PRESSED);
                    return;
                }
            }
            editorLayer.cancelAnimation();
            AnimationHost.exit(BaseDetailActivity.this);
        }
    }

    void startShare() {
        if (ensureStorage()) {
            // Layer selection and finger points are cleared before the share controller takes
            // over.
            editorLayer.deselectAllLayers();
            editorLayer.removeFingerPoints();
            shareController.shareWith(wallpaperKey);
            shareController.showAgreement();
            // The share image is marked not ready right after the share starts.
            shareController.setShareImageReady(false);
        }
    }

    public void showDialogDelayed() {
        // Posting is skipped when a show-dialog message is already queued, so repeated taps yield
        // one message.
        if (!handler.hasMessages(MSG_SHOW_DIALOG)) {
            sendMessageId(MSG_SHOW_DIALOG);
        }
    }

    void pickFromAlbum() {
        // Any open dialog is dismissed even when the album is not opened.
        dismissDialog();
        // Needs available storage and no font editing; the editor-page statistic is sent before
        // the album opens.
        if (ensureStorage() && isNotEditorMode()) {
            openEditorPage();
            startAlbumActivity();
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sets the BI statistics action to "2".
        StatisticsProxy.getInstance().getmBIStatisticsInfo().setAction("2");
    }

    /**
     * Created with the activity, before onCreate, so initViews can pass it to
     * editorLayer.loadItem.
     */
    DownloadListener2 downloadListener = new BaseDetailDownloadListener(this);

    // Hooks of the text and font editor and of the share views.

    public void recordEditState() {
        // Switches the change view to SAVE_WORDS and marks the page as saving, which disables
        // like.
        onSaveWords();
    }

    public void markEdited() {
        recordEditState();
    }

    public void onEditAction(int action) {
        statEditorAction(action);
    }

    public void onEditEvent(int action) {
        statEditorAction(action);
    }

    public void sendActionStatistics(int action) {
        statEditorAction(action);
    }

    public boolean isInfoWallpaper() {
        return isInfoDetail();
    }

    public void setEditingText(String name) {
        statEditorName(name);
    }

    public void saveFontCoordinate(String coordinate) {
        recordEditorPath(coordinate);
    }

    public void onFontLayerMoved() {
        recordEditState();
    }

    public void onFontLayerDragging() {
    }

    public void onEditorClicked() {
    }

    public boolean isMenuShowing() {
        // False in the base class, as isOverlayVisible returns false there.
        return isOverlayVisible();
    }

    public void hideMenu() {
        closeArcMenu();
    }

    public void hideShareMenu() {
        closeArcMenu();
    }

    public boolean isEditLocked() {
        return locked;
    }

    public void onStartEditFont() {
        onFontClicked();
    }

    public void onFlingUp() {
        statSlide(1);
    }

    public void onTextEdited(String content, String font) {
        // The text and font are reported first, then the page moves to the saving-words state.
        recordEditorContent(content, font);
        recordEditState();
    }

    public void onEditDialogDismissed() {
        scrollContentToTop();
    }

    public void playAnimator(Animator animator) {
        animateActionViews(animator);
    }

    public void onFontEditLayerChanged() {
        recordEditState();
    }

    public void onFontEditLayerResizeEnd() {
        recordEditState();
    }

    public void beforeRemoveFontEditLayer() {
    }

    public ImageEditorLayer getDetailController() {
        return editorLayer;
    }

    public View getShowingShareView() {
        return getActionView();
    }

    /**
     * Share helpers map onto the three animations: these two swap a view with the chrome, the page
     * variants below fade the page along with the view, and switchShareLayer and animateShareSub
     * fade the page against it.
     */
    public void showShareLayer(boolean animIn, View view) {
        toggleActionView(animIn, view);
    }

    public void setMaskVisible(boolean animIn, View view) {
        toggleActionView(animIn, view);
    }

    public void hideShareLayer(boolean animIn, View view, View page) {
        animateActionViewPair(animIn, view, page);
    }

    public void animateSharePage(boolean animIn, View view, View page) {
        animateActionViewPair(animIn, view, page);
    }

    public void setSharePageVisible(boolean animIn, View view, View page) {
        animateActionViewPair(animIn, view, page);
    }

    public void switchShareLayer(boolean animIn, View view, View page) {
        animateActionView(animIn, view, page);
    }

    public void animateShareSub(boolean animIn, View view, View page) {
        animateActionView(animIn, view, page);
    }

    public void fillShareInfo(StatisticsInfo.Info info, String clickPos) {
        fillStatisticsInfo(info, clickPos);
    }

    public void reportShareInfo(StatisticsInfo.Info info) {
        reportStatistics(info);
    }

    public void saveWallpaperImage(String path, String name) {
        saveEditorBitmap(path, name);
    }
}
