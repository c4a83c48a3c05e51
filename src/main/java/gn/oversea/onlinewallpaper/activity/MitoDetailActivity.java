/*
 * Detail screen for an online wallpaper that adds a like toggle and an info panel to
 * NetDetailActivity. setupViews starts it in the DOWNLOAD state and wires the like and info
 * buttons to the shared click listener. onActionClick either sets the wallpaper, ignores the tap
 * while a download or save is running, or hands off to handleSetAction. Liking flips the liked
 * flag and stores or deletes the wallpaper's row and its font rows through the content resolver.
 * It also reports the change to BI statistics, to NetDataModelProcess.requestLike and to inner
 * statistics.
 */
package gn.oversea.onlinewallpaper.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.NetDataModelProcess;
import gn.oversea.onlinewallpaper.bussiness.table.FontTable;
import gn.oversea.onlinewallpaper.bussiness.table.LikeTable;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.NetworkUtils;
import gn.oversea.onlinewallpaper.util.StatusHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.DownloadState;

public class MitoDetailActivity extends NetDetailActivity {

    private String logTag2 = "MitoDetailActivity";

    @Override
    protected int getDetailType() {
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * The like icon is chosen from liked here; refreshLikeIcon repeats that choice after
     * loadExtraData.
     */
    @Override
    protected void setupViews() {
        super.setupViews();

        View likeBtn = findViewById(R.id.like);
        int netVisibility = getLikeVisibility();
        likeBtn.setVisibility(netVisibility);
        likeBtn.setOnClickListener(this.clickListener);

        View infoBtn;

        setDownloadState(DownloadState.DOWNLOAD);
        prepareNetViews();

        int likeImage = liked ? R.drawable.liked : R.drawable.like;
        setViewImageResource(likeBtn, likeImage);
        infoBtn = findViewById(R.id.info);
        infoButton = (ImageView) infoBtn;
        infoButton.setOnClickListener(this.clickListener);
        infoButton.setVisibility(View.VISIBLE);

    }

    /**
     * Same checks as LocalDetailActivity.readIntent, except that StatusHelper.isPaused(source)
     * must hold; a missing "source" extra reads as -1 and goes through that check.
     */
    @Override
    protected void readIntent(Bundle savedInstanceState) {
        Bundle intentBundle = getIntent().getBundleExtra("bundle");
        if (intentBundle != null) {
            itemInfo = intentBundle.getParcelable("bundle_iteminfo");
        }
        if (itemInfo == null) {
            throw new RuntimeException("Source is null!!!!");
        }
        int source = getIntent().getIntExtra("source", -1);
        statisSourcePath = getIntent().getStringExtra("source_path");
        statisSourcePos = getIntent().getStringExtra("source_pos");
        Logger.debug(logTag2, "aquireItemInfo source: " + source + "; itemInfo: " + itemInfo + ", mStatisSourcePath: " + statisSourcePath + ", mStatisSourcePos: " + statisSourcePos);
        if (!StatusHelper.isPaused(source)) {
            throw new RuntimeException("Source is null!!!!");
        }
    }

    /**
     * Overridable so that a subclass can hide the like button; this class always shows it.
     */
    protected int getLikeVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.like:
                onLikeClick();
                break;
            case R.id.info:
                onInfoClick();
                break;
        }
    }

    /**
     * Without a network, message id 2 is sent instead of opening the dialog. With a network, the
     * dialog runnable is posted only when no dialog is already showing, so repeated taps do not
     * stack dialogs.
     */
    protected void onLikeClick() {
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            sendMessageId(2);
        } else if (!isDialogShowing()) {
            mainHandler.post(new ShowDialogRunnable(this));
        }
    }

    /**
     * The state is read after the action view is dismissed. Taps during DOWNLOADING or
     * SAVING_WORDS fall into the empty branch and do nothing.
     */
    @Override
    protected void onActionClick() {
        Logger.debug(logTag2, "changeAction status=" + detailChange.getState());
        dismissActionView();

        if (detailChange.getState() == DownloadState.SET) applySet();

        else if (detailChange.getState() == DownloadState.DOWNLOADING
                || detailChange.getState() == DownloadState.SAVING_WORDS) {
            // already busy, nothing to do
        } else {
            handleSetAction();
        }
    }

    /**
     * The target is the file named wallpaperName under the moodcard path. When that file does not
     * exist yet, prepareWallpaperBitmap gets the cached source file whose name is built from wp_id
     * and url_src. The set itself is posted to mainHandler with the moodcard path, so it runs
     * after this method returns.
     */
    @Override
    protected void applySet() {
        sendDeferredStatistics();
        String filePath = DeviceStorageManager.getInstance().getMoodcardPath() + wallpaperName;
        Logger.debug(logTag2, "clickSet filePath: " + filePath);
        boolean isFileExist = FileUtils.exists(filePath);
        Logger.debug(logTag2, "clickSet isFileExist: " + isFileExist);
        if (!isFileExist) {
            WallpaperInfo wallpaperInfo = (WallpaperInfo) itemInfo;
            String fileName = WallpaperUtil.buildCacheFileName(wallpaperInfo.wp_id, wallpaperInfo.url_src);
            prepareWallpaperBitmap(DeviceStorageManager.getInstance().getSourcePath() + fileName);
        }
        mainHandler.post(new SetWallpaperRunnable(this, filePath));
    }



    /**
     * Flips liked first and then uses the new value: becoming liked reports action 1 and inserts
     * rows, and becoming unliked reports action 2 and deletes them.
     */
    protected void toggleLike() {
        liked = !liked;
        if (liked) {
            reportLike(1);
            insertLikeRows();
        } else {
            reportLike(2);
            deleteLikeRows();
        }
    }

    @Override
    protected void loadExtraData() {
        super.loadExtraData();
        refreshLikeIcon();
    }

    protected void refreshLikeIcon() {
        View likeBtn = findViewById(R.id.like);
        int likeImage = liked ? R.drawable.liked : R.drawable.like;
        setViewImageResource(likeBtn, likeImage);
    }

    /**
     * Both panel buttons are ignored while isBusy or isAnimating is set. The download button opens
     * the panel in info mode 1 and the info button in mode 2.
     */
    @Override
    public void onDownloadClick() {
        if (isBusy || isAnimating) return;
        setInfoMode(1);
        showInfoPanel();
    }

    @Override
    public void onInfoClick() {
        if (isBusy || isAnimating) return;
        setInfoMode(2);
        showInfoPanel();
    }

    /**
     * Deletes the like row matching wp_id, then one font row for each entry in font_ids_detail. A
     * null or empty font list stops after the like row.
     */
    private void deleteLikeRows() {
        WallpaperInfo wallpaperInfo = (WallpaperInfo) itemInfo;
        ContentResolver contentResolver = getContentResolver();
        contentResolver.delete(LikeTable.getInstance().contentUri, "wallpaper_id = ? ", new String[]{wallpaperInfo.wp_id + ""});
        if (wallpaperInfo.font_ids_detail == null || wallpaperInfo.font_ids_detail.size() == 0) {
            return;
        }
        for (int i = 0; i < wallpaperInfo.font_ids_detail.size(); i++) {
            contentResolver.delete(FontTable.getInstance().contentUri, "font_id = ? ", new String[]{wallpaperInfo.font_ids_detail.get(i).font_id + ""});
        }
    }

    /**
     * Copies the wallpaper fields into LikeTable columns, with url_pre, url_src and url_tbn stored
     * as url_sample, url_source and url_thumb. Each font detail then saves itself through its own
     * saveDataToDateBase.
     */
    private void insertLikeRows() {
        WallpaperInfo wallpaperInfo = (WallpaperInfo) itemInfo;
        ContentValues contentValues = new ContentValues();
        contentValues.put("attr_type", wallpaperInfo.attr_type);
        contentValues.put("category_id", wallpaperInfo.cat_id);
        contentValues.put("fileSize", wallpaperInfo.filesize);
        contentValues.put("font_ids", wallpaperInfo.font_ids);
        contentValues.put("size", wallpaperInfo.size);
        contentValues.put("url_sample", wallpaperInfo.url_pre);
        contentValues.put("url_source", wallpaperInfo.url_src);
        contentValues.put("url_thumb", wallpaperInfo.url_tbn);
        contentValues.put("wallpaper_id", wallpaperInfo.wp_id);
        contentValues.put("upload_time", wallpaperInfo.uploadtime);
        contentValues.put("author", wallpaperInfo.author);
        contentValues.put("forward_url", wallpaperInfo.forward_url);
        getContentResolver().insert(LikeTable.getInstance().contentUri, contentValues);
        if (wallpaperInfo.font_ids_detail == null || wallpaperInfo.font_ids_detail.size() == 0) {
            return;
        }
        for (int i = 0; i < wallpaperInfo.font_ids_detail.size(); i++) {
            wallpaperInfo.font_ids_detail.get(i).saveDataToDateBase(getApplicationContext());
        }
    }


    private void reportLike(int action) {
        reportWallpaperAction(action);
        reportLikeAction(action);
    }
    /**
     * Action 1 means like, with BI action "3"; any other value means unlike, with "5". For
     * example, action 2 sends "5" with the wallpaper id and requests a like value of 0. The shared
     * BI record keeps this action and id after the call.
     */
    private void reportWallpaperAction(final int action) {
        final boolean like = action == 1;
        final String actionString = (action == 1 ? "3" : "5");
        BIStatisticsInfo statisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        statisticsInfo.setAction(actionString).setWallpaperId(((WallpaperInfo) itemInfo).wp_id + "");
        BIStatisticsImpl.sendData(getApplicationContext(), statisticsInfo, false);
        NetDataModelProcess.getInstance().requestLike(this, ((WallpaperInfo) itemInfo).wp_id, like ? 1 : 0);
    }

    /**
     * The same Like record, with type 1 and the given action, is passed to both sendStatisticsInfo
     * and reportStatistics.
     */
    private void reportLikeAction(int action) {
        InnerStatisticsInfo.Like like = new InnerStatisticsInfo().new Like();
        like.type = 1;
        like.action = action;

        sendStatisticsInfo(like);
        reportStatistics(like);
    }
}
