/*
 * Like and share bar for one wallpaper. setWallpaper shows the locally known state and asks the
 * server for the current count. That state comes from a query of the like table plus a count
 * cached in shared preferences. toggleLike adds or removes a like row, adjusts the cached count,
 * sends the action to the server and logs statistics. Server replies go to likeCallback, and
 * onLikeResult stores the count from an InfoWpLikeBean. Both toggleLike and onLikeResult then send
 * message 0 to the handler. The hosting context must be an InfoWpWebViewActivity for the
 * statistics casts to succeed.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.InfoWpWebViewActivity;
import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.InfoWpLikeBean;
import gn.oversea.onlinewallpaper.bean.InfoWpLikeItemBean;
import gn.oversea.onlinewallpaper.bussiness.table.InfoWallpaperLikeTable;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

import java.util.LinkedHashMap;

public class InfoLikeLayer extends RelativeLayout {
    private static final String TAG = "InfoLikeLayer";
    private Button likeButton;
    private Button shareButton;
    TextView likeCountView;
    int position;
    WallpaperInfo wallpaper;
    /**
     * Package-private. refresh and toggleLike read it to choose the button drawable, and
     * toggleLike also uses it to decide between inserting and deleting a like row.
     */
    boolean liked = false;

    public InfoLikeLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        likeButton = (Button) findViewById(R.id.likeButton);
        shareButton = (Button) findViewById(R.id.shareButton);
        likeCountView = (TextView) findViewById(R.id.likeNumber);
        likeButton.setOnClickListener(new LikeClickListener(this));
        shareButton.setOnClickListener(new InfoWebCloseClickListener(this));
    }

    /**
     * Asks the server for this wallpaper's like info, keyed by wpid. The reply is delivered to
     * likeCallback.
     */
    private void requestLikeInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("wpid", wallpaper.wp_id + "");
        DataCacheControl.loadPageWithParams(ApiInterfaceType.INFO_WP_LIKE_INFO, 1, likeCallback, map);
    }

    /**
     * Starts a database query for like rows matching this wallpaper id, with a LikeQueryCallback.
     * It then paints the button from the current liked flag. The count shown is the one cached
     * under info_wp_like_count plus the id, or 0 if none is stored.
     */
    protected void refresh() {
        int wpId = wallpaper.wp_id;
        ItemDataSet itemDateSet = new ItemDataSet();
        itemDateSet.setQueryParams(InfoWallpaperLikeTable.getInstance().contentUri,
                null, "wallpaper_id = ?", new String[]{wpId + ""}, null);
        itemDateSet.setLoadCallback(new LikeQueryCallback(this));
        itemDateSet.loadFromDB(getContext());

        setButtonBackground(likeButton, liked ? R.drawable.newspic_btn_liked : R.drawable.newspic_btn_like);
        int likeCount = (int) SharePrefUtil.getValue(getContext(), "info_wp_like_count" + wallpaper.wp_id, 0);
        likeCountView.setText(String.valueOf(likeCount));
    }

    /**
     * Must run before refresh or toggleLike, since both dereference wallpaper.
     */
    public void setWallpaper(Object o) {
        this.wallpaper = (WallpaperInfo) o;
        refresh();//数值直接从数据库中拿出来显示
        requestLikeInfo();//向服务器发送数据
    }

    /**
     * Reads liked without changing it. When it is true, a row is inserted and the count goes up.
     * When it is false, the row is deleted and the count goes down, clamped at 0. Example: a
     * cached count of 0 followed by an unlike gives -1, which is stored as 0. The server receives
     * wpid and the caller's action code.
     */
    void toggleLike(int action) {
        int likeCount = (int) SharePrefUtil.getValue(getContext(), "info_wp_like_count" + wallpaper.wp_id, 0);
        if (liked) {
            insertLikeRecord();
            likeCount += 1;
            onLiked();
        } else {
            deleteLikeRecord();
            likeCount -= 1;
            onUnliked();
        }
        likeCount = likeCount < 0 ? 0 : likeCount;

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("wpid", wallpaper.wp_id + "");
        map.put("action", String.valueOf(action));
        DataCacheControl.loadPageWithParams(ApiInterfaceType.INFO_WP_LIKE_ACTION, 1, likeCallback, map);

        setButtonBackground(likeButton, liked ? R.drawable.newspic_btn_liked : R.drawable.newspic_btn_like);
        SharePrefUtil.saveValue(getContext(), "info_wp_like_count" + wallpaper.wp_id, likeCount);
        // Message 0 is sent only after the new count has been saved.
        handler.sendEmptyMessage(0);
    }

    /**
     * Removes every row whose wallpaper_id matches, so repeated inserts for the same wallpaper are
     * all deleted together.
     */
    private void deleteLikeRecord() {
        ContentResolver cr = getContext().getContentResolver();
        InfoWallpaperLikeTable table = InfoWallpaperLikeTable.getInstance();
        Uri uri = table.contentUri;
        cr.delete(uri, "wallpaper_id = ? ", new String[]{wallpaper.wp_id + ""});
    }

    /**
     * Inserts one row holding only the wallpaper id. No check for an existing row is made first.
     */
    private void insertLikeRecord() {
        ContentValues values = new ContentValues();
        values.put("wallpaper_id", wallpaper.wp_id);
        ContentResolver cr = getContext().getContentResolver();
        InfoWallpaperLikeTable table = InfoWallpaperLikeTable.getInstance();
        Uri uri = table.contentUri;
        cr.insert(uri, values);
    }

    /**
     * BI code "10" is sent for a like and "11" for an unlike. Each is followed by a
     * WallpaperUrlLink record with action 2 or 3, respectively.
     */
    private void onLiked() {
        ((InfoWpWebViewActivity) getContext()).sendBiStatistics("10");
        logLikeStatistics();
    }

    private void onUnliked() {
        ((InfoWpWebViewActivity) getContext()).sendBiStatistics("11");
        logUnlikeStatistics();
    }

    private void logLikeStatistics() {
        InnerStatisticsInfo.WallpaperUrlLink info = new InnerStatisticsInfo().new WallpaperUrlLink();
        info.type = 1;
        info.action = 2;
        ((InfoWpWebViewActivity) getContext()).fillWallpaperId(info);
        ((InfoWpWebViewActivity) getContext()).sendStatistics2(info);
    }

    private void logUnlikeStatistics() {
        InnerStatisticsInfo.WallpaperUrlLink info = new InnerStatisticsInfo().new WallpaperUrlLink();
        info.type = 1;
        info.action = 3;
        ((InfoWpWebViewActivity) getContext()).fillWallpaperId(info);
        ((InfoWpWebViewActivity) getContext()).sendStatistics2(info);
    }

    /**
     * A null reply, or a reply without data, leaves the cached count unchanged. Otherwise the
     * server's count replaces the local one and message 0 is sent.
     */
    void onLikeResult(int id, Object o) {
        InfoWpLikeBean info = (InfoWpLikeBean) o;
        if (info == null) {
            return;
        }
        InfoWpLikeItemBean data = info.getData();
        if (data == null) {
            return;
        }
        SharePrefUtil.saveValue(getContext(), "info_wp_like_count" + wallpaper.wp_id, data.getLikecount());
        handler.sendEmptyMessage(0);
    }

    //给当前控件设置图片
    private void setButtonBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    private RequestCallback likeCallback = new LikeRequestCallback(this);

    private Handler handler = new LikeCountHandler(this);

}
