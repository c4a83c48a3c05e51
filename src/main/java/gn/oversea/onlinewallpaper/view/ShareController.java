/*
 * Coordinates sharing from a BaseDetailActivity: init wires the share panels and a message
 * handler, showAgreement gates sharing behind an agreement dialog, and startShare renders the
 * share template on the IO pool while a saving dialog shows. finishShare then marks the image
 * ready, closes that dialog and replays any click that arrived while waiting. Share stages are
 * reported with action 1 for a chosen way, 2 for a secondary share and 3 for completion. init must
 * run first, since most methods read the activity, panel views or handler it sets.
 */
package gn.oversea.onlinewallpaper.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.ThreadPools;
import gn.oversea.onlinewallpaper.util.ToastHelper;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class ShareController implements ShareStateListener {

  /**
   * Minimum gap between clicks checked by isClickTooFast.
   */
  private static final long CLICK_INTERVAL_MS = 500L;
  private static final int MSG_PROGRESS = 1;
  private static final int MSG_DONE = 2;
  private static final int MSG_FAILED = 2;
  private static final String TAG = "ShareWallpaperUtils";
  private static final int MSG_NONE = 0;
  ShareController self;
  BaseDetailActivity detailActivity;
  View shareSubView;
  View shareMaskView ;
  SharePageView sharePageView;
  ShareToolsUI shareToolsUI;
  /**
   * Time of the last accepted click in milliseconds; it starts at 0, so the first click is never
   * too fast.
   */
  long lastClickTime = 0;
  AlertDialog agreementDialog;
  private View rootView;

  private Handler handler = null;

  private android.app.AlertDialog progressDialog;

  private ToastHelper loader = null;

  private View.OnClickListener clickListener;

  /**
   * View whose click waits until the share image is ready; finishShare clicks it once and clears
   * it.
   */
  private View pendingClickView = null;

  private boolean shareImageReady = false;

  public ShareController() {

    // The same listener is installed on both the share mask and the sub panel in init.
    clickListener = new ShareMenuClickListener(this);

  }

  void sendMessage(int what) {
    // Messages sent before init has created the handler are dropped.
    if (handler != null) {
      handler.sendEmptyMessage(what);
    }
  }

  final void saveViewAsImage(View v, String path, String format) {

    // Uses the measured size, so the view must already be measured; a null bitmap skips saving,
    // and the bitmap is recycled once written.
    Bitmap bitmap = WallpaperUtil.convertViewToBitmap(v, v.getMeasuredWidth(), v.getMeasuredHeight());
    if (bitmap != null) {
      WallpaperUtil.saveBitmap(bitmap, path, format);
      WallpaperUtil.recycleBitmap(bitmap);
    }
  }

  /**
   * 分享上报
   */
  private void reportShare(String shareWay, int action) {

    // Share is an inner class, so it is created through an InnerStatisticsInfo instance; type is
    // set to 1 and action carries the stage code.
    InnerStatisticsInfo.Share share = new InnerStatisticsInfo().new Share();
    share.type = 1;
    share.action = action;
    detailActivity.fillShareInfo(share, shareWay);
    detailActivity.reportShareInfo(share);
  }

  final boolean isClickTooFast() {

    long now = System.currentTimeMillis();
    // For example, a last click at 1000 ms and now at 1400 ms gives 400 < 500, so the click counts
    // as too fast.
    return now - lastClickTime < CLICK_INTERVAL_MS;
  }

  private void initHandler() {
    loader = ToastHelper.getInstance();

    handler = new ShareHandler(this);
  }

  private void releaseResources() {
    // Clears queued messages with codes 1 and 2; the handler is dereferenced here, so this expects
    // init to have run.
    for (int i = 1; i <= 2; i++) {
      handler.removeMessages(i);
    }

    if (loader != null) {
      loader.cancel();
      loader = null;
    }
  }

  final void dismissProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  final void finishShare() {
    // The flag is set before the pending click is replayed, so isShareImageReady already returns
    // true while that click runs.
    setShareImageReady(true);

    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }

    if (pendingClickView != null) {
      // performClick runs the deferred click's listener now; clearing the field makes it fire only
      // once.
      pendingClickView.performClick();
      pendingClickView = null;
    }
  }

  protected void release() {
    releaseResources();
  }

  public void init(Context context, View rootView){
    initHandler();
    this.rootView = rootView;
    self = this;
    // The context must be a BaseDetailActivity or this cast throws ClassCastException.
    detailActivity = ((BaseDetailActivity) context);
    shareMaskView = rootView.findViewById(R.id.share_mask);
    shareToolsUI = (ShareToolsUI) shareMaskView.findViewById(R.id.share_main_ui);
    // The agreement flag defaults to true, so until it is stored as false the image tools start
    // disabled.
    boolean b = (Boolean) SharePrefUtil.getValue(detailActivity, "need_show_share_agrement", true);
    if (b) {
      shareToolsUI.showDisabledImageTools(this);
    } else {
      shareToolsUI.showImageTools(this);
    }
    shareMaskView.setOnClickListener(clickListener);

    shareSubView = rootView.findViewById(R.id.share_sub);
    ShareSubUIPager shareSubUIPager = (ShareSubUIPager) shareSubView.findViewById(R.id.share_sub_ui);
    shareSubUIPager.loadShareTools(this);
    shareSubView.setOnClickListener(clickListener);

    sharePageView = (SharePageView) rootView.findViewById(R.id.share_template_mask);
  }

  public void setPendingClickView(View pendingClickView) {
    this.pendingClickView = pendingClickView;
  }

  public void shareWith(String name){
    reportShare(name, 1);
  }

  @Override
  public void onShareModeChanged(boolean show) {
    // Only opening is handled; false does nothing. Opening swaps the panels, hides the template
    // page and sends a BI event with action 4.
    if (show) {
      detailActivity.switchShareLayer(true,shareMaskView ,shareSubView);
      detailActivity.hideShareLayer(false,shareMaskView , sharePageView);
      // report
      BIStatisticsInfo statisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
      statisticsInfo.setAction("4");
      BIStatisticsImpl.sendData(detailActivity,statisticsInfo,false);
    }
  }

  public void recordSecondaryShare(String name){
    reportShare(name, 2);
  }

  public void shareTemplateImage(boolean isImageAvailable){
    SharePageView v = (SharePageView) rootView.findViewById(R.id.share_template_mask);
    View view = v.createShareView(isImageAvailable);
    // The share view is built on this thread and saved on the IO pool, while the completion report
    // below goes out at once with the selected page as the share way.
    ThreadPools.getIoPool().execute(new SaveShareImageRunnable(this, view));
    reportShareCompleted(""+v.getSelectedPage());
  }

  public boolean handleBack() {
    // Back first returns from the sub panel to the main one, then from the main panel closes the
    // layer; true means the back press was consumed.
    if (detailActivity.getShowingShareView() == shareSubView) {
      detailActivity.switchShareLayer(true, shareMaskView,shareSubView);
      return true;
    } else if (detailActivity.getShowingShareView() == shareMaskView) {
      detailActivity.hideShareLayer(false, shareMaskView , sharePageView);
      return true;
    }
    return false;
  }

  @Override
  public void onShareMainShown() {
    if (detailActivity.getShowingShareView() == shareMaskView) {
      detailActivity.switchShareLayer(true, shareSubView, shareMaskView);
    }
  }

  @Override
  public void onShareSubClicked() {
    detailActivity.switchShareLayer(true, shareMaskView , shareSubView);
  }

  public void reportShareCompleted(String shareWay){
    reportShare(shareWay, 3);
  }

  public View getPendingClickView(){
    return pendingClickView;
  }

  public boolean isShareImageReady(){
    return shareImageReady;
  }

  public void setShareImageReady(boolean shareImageReady) {
    this.shareImageReady = shareImageReady;
  }

  public void showAgreement(){
    boolean b = (Boolean) SharePrefUtil.getValue(detailActivity, "need_show_share_agrement", true);
    // Once the agreement flag is false the dialog is skipped and sharing starts directly.
    if (!b) {
      startShare();
      return;
    }

    // Drops any earlier agreement dialog so only one is shown.
    if (agreementDialog != null) {
      agreementDialog.dismiss();
      agreementDialog = null;
    }

    agreementDialog = new AlertDialog.Builder(detailActivity, R.style.DialogFullScreenWithOutAnimation).create();
    // Not cancelable, so only the agree and disagree buttons or the key listener can close it.
    agreementDialog.setCancelable(false);
    agreementDialog.show();

    View shareAgreementView = LayoutInflater.from(detailActivity).inflate(R.layout.share_agreement_view, null);

    TextView shareAgreementContent = ((TextView) shareAgreementView.findViewById(R.id.shareAgreementContent));
    shareAgreementContent.setText(detailActivity.getResources().getString(R.string.share_agreement_text));

    shareAgreementView.findViewById(R.id.agree).setOnClickListener(new ShareAgreementClickListener(this));
    shareAgreementView.findViewById(R.id.disAgree).setOnClickListener(new DialogClickListener(this));
    agreementDialog.setOnKeyListener(new DialogKeyListener(this));

    int dialogMarginHorizontal = (int) detailActivity.getResources().getDimension(R.dimen.share_agreement_content_dialog_margin_left_right);

    int marginTop = (int) detailActivity.getResources().getDimension(R.dimen.share_agreement_content_dialog_margin_top);
    int marginBottom = (int) detailActivity.getResources().getDimension(R.dimen.share_agreement_content_dialog_margin_bottom);

    Window win = agreementDialog.getWindow();
    WindowManager.LayoutParams params = win.getAttributes();
    win.setContentView(shareAgreementView);
    win.setGravity(Gravity.LEFT | Gravity.TOP);
    // The dialog is inset by the side margin on both sides, e.g. a 1080 px screen and 40 px margin
    // give 1000 px, and its height stops above the button bar less the bottom margin.
    params.width = WallpaperHelper.getScreenInfo().screenWidth - 2 * dialogMarginHorizontal;
    params.height = (int) (WallpaperHelper.getScreenInfo().screenHeight - detailActivity.getResources().getDimension(R.dimen.detail_btn_container_height)) - marginBottom;
    params.x = dialogMarginHorizontal;
    params.y = marginTop;
    win.setAttributes(params);

    detailActivity.showShareLayer(true,shareMaskView);
  }

  public void startShare(){
    if (agreementDialog != null) {
      agreementDialog.dismiss();
      agreementDialog = null;
    }

    // Selections and finger points are cleared before the template is rendered on the IO pool.
    detailActivity.getDetailController().deselectAllLayers();
    detailActivity.getDetailController().removeFingerPoints();
    ThreadPools.getIoPool().execute(new ShareTemplateRunnable(this));
    showSavingProgress();
  }

  public void showSavingProgress() {
    // Any open agreement or earlier progress dialog is closed first, so at most one of them is
    // showing.
    if (agreementDialog != null) {
      agreementDialog.dismiss();
      agreementDialog = null;
    }

    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }

    progressDialog = new AlertDialog.Builder(detailActivity, R.style.DialogFullScreenWithOutAnimation).create();
    // Not cancelable; finishShare or dismissProgress closes it.
    progressDialog.setCancelable(false);
    progressDialog.show();

    View view = LayoutInflater.from(detailActivity).inflate(R.layout.saving_progress_view, null);

    LoadingAndNoContent savingPictureProgress = (LoadingAndNoContent) view.findViewById(R.id.loading);
    savingPictureProgress.setState(ContentState.LOADING);

    Window win = progressDialog.getWindow();
    WindowManager.LayoutParams params = win.getAttributes();
    win.setContentView(view);
    win.setGravity(Gravity.TOP);
    // Full screen width, with the height ending above the detail button bar.
    params.width = WallpaperHelper.getScreenInfo().screenWidth;
    params.height = (int) (WallpaperHelper.getScreenInfo().screenHeight - detailActivity.getResources().getDimension(R.dimen.detail_btn_container_height));
    win.setAttributes(params);
  }
}
