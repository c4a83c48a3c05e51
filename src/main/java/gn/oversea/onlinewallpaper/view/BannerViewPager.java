/*
 * A looping banner pager that keeps a list of items and two inflated page views, and tracks the
 * current item and the current child view separately with wrap-around index helpers. setData
 * copies the items, resets the data index, installs the inner page-change and tap listeners,
 * switches auto-scroll on for more than one item, and loads the first image. dispatchTouchEvent
 * tells a tap from a drag: a tap within the click distance runs the tap listener, while a steep
 * vertical drag lets the parent take the gesture. handleItemClick sends a banner to a detail
 * screen, the in-app web page or an external browser, depending on its support type, and reports
 * statistics along the way.
 */
package gn.oversea.onlinewallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BannerDetailActivity;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.CommonWebViewActivity;
import gn.oversea.onlinewallpaper.activity.InfoBannerDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.FeatureSwitch;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.BannerInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.ui.home.ViewFactory;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * banner viewPager
 *
 */
public class BannerViewPager extends BaseViewPager {

    static final float MIN_ANGLE_RAD = (float) (Math.PI / 6f);
    /**
     * Pi/3 radians, 60 degrees: a move whose angle from the horizontal is larger than this counts
     * as mostly vertical in handleSingleTouch.
     */
    static final float MAX_ANGLE_RAD = (float) (Math.PI / 3f);
    static final float MAX_SCALE = 4.0f;
    private static final String TAG2 = "BannerViewPager";
    /**
     * Number of child page views that initViews inflates; with only these two children, the
     * previous and the next child of either page are both the other page.
     */
    private static final int PAGE_COUNT = 2;
    /**
     * Largest movement, in pixels on each axis, between down and up that still counts as a tap: 10
     * across and 3 down is a tap, 11 across is not.
     */
    private static final int MIN_CLICK_DISTANCE = 10;
    // 是否自动切换
    private boolean autoScrollEnabled = false;
    /**
     * Replaced by setData with a copy of the caller's list, so later changes to that list do not
     * reach the pager.
     */
    List<ItemInfo> items = new ArrayList<>();
    /**
     * childIndex picks the current child view and dataIndex the current item; they move on their
     * own, because two views cycle over any number of items.
     */
    int childIndex = 0;
    int dataIndex = 0;
    int lastIndex = 0;
    /**
     * Page index listener supplied by the owner through setPageChangeCallback.
     */
    IndexSelectListener pageChangeCallback = null;
    TickCallback clickListener;
    /**
     * Set only on ACTION_DOWN; every tap and angle test measures from here, while currPoint is
     * rewritten on every event.
     */
    private PointF downPoint = new PointF();// 按下的点的坐标
    private PointF currPoint = new PointF();// 当前的坐标
    // 是否进行横向拖动
    private boolean horizontalDrag = false;

    /**
     * Installed by setData as the pager's page-change listener.
     */
    private PageChangeListener innerClickListener = new BannerPageChangeListener2(this);

    /**
     * Installed by setData as clickListener, so a tap runs it through resetTouchState.
     */
    private TickCallback outerClickListener = new BannerAutoSwitchTask(this);

    /**
     * initViews runs here, so both child pages exist before setData calls loadBannerImage.
     */
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    /**
     * Does nothing when viewIndex is past the children or when there are no items; callers must
     * pass a dataIndex inside items. Items that are not BannerInfo get an empty URL, and the image
     * is shown through the blurred display path.
     */
    void loadBannerImage(int dataIndex, int viewIndex) {
        if (viewIndex < getChildCount() && items.size() > 0) {

            ItemInfo itemInfo = items.get(dataIndex);
            String url = "";
            if (itemInfo instanceof BannerInfo) {
                url = ((BannerInfo) itemInfo).url_banner;
            }

            View view = getChildAt(viewIndex);
            ImageView mPlantModelImageView = (ImageView) view.findViewById(R.id.image);

            ImageLoaderManager.getInstance().displayImageBlur(url, mPlantModelImageView);
        }
    }

    /**
     * 打开内置浏览器
     *
     * @param title 标题
     * @param url   连接
     */
    private void openInnerWebPage(String title, String url) {
        // A null or empty URL is skipped. The context is cast to Activity, and any failure to
        // start, including that cast, is caught and ignored.
        if (!TextUtils.isEmpty(url)) {
            try {

                Context context = getContext();
                Intent i = new Intent();
                i.putExtra("title", title);
                i.putExtra("loadurl", url);
                i.setClass(context, CommonWebViewActivity.class);
                ((Activity) context).startActivity(i);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Moves dataIndex one step with wrap-around: -1 steps back, 1 steps forward, and any other
     * value leaves it as it is. With 3 items, forward from 2 gives 0 and back from 0 gives 2.
     */
    void setCurrentPage(int moveType) {

        if (moveType == -1) {
            if (dataIndex - 1 < 0) {
                dataIndex = items.size() - 1;
            } else {
                dataIndex--;
            }
        } else if (moveType == 1) {
            if (dataIndex + 1 >= items.size()) {
                dataIndex = 0;
            } else {
                dataIndex++;
            }
        }

        // With an empty list, stepping back sets items.size() - 1 = -1, which this puts back to 0.
        if (dataIndex < 0) {
            dataIndex = 0;
        }


    }


    /**
     * info must be a BannerInfo. A support type matching none of the three does nothing. Only the
     * two browser paths call onBannerClicked, while startDetailActivity sends its own statistics
     * event.
     */
    void handleItemClick(Object info) {

        BannerInfo bannerInfo = (BannerInfo) info;
        if (bannerInfo.support_type == BannerInfo.SUPPORT_TYPE_BANNER_DETAIL) {
            startDetailActivity(info);
        } else if (bannerInfo.support_type == BannerInfo.SUPPORT_TYPE_INNER_WEBBROWSER) {
            openInnerWebPage("", bannerInfo.forward_url);
            onBannerClicked(info);
        } else if (bannerInfo.support_type == BannerInfo.SUPPORT_TYPE_OUT_WEBBROWSER) {
            openExternalBrowser("", bannerInfo.forward_url);
            onBannerClicked(info);
        }

    }


    /**
     * 打开外置浏览器
     *
     * @param title 标题
     * @param url   连接
     */
    private void openExternalBrowser(String title, String url) {
        // Sends an ACTION_VIEW intent for the URL so the system picks the handler; an empty URL is
        // skipped and a failed start is caught and ignored.
        if (!TextUtils.isEmpty(url)) {
            try {

                //按链接打开
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Sends a statistics event with action "2" and the banner id, then opens a detail screen that
     * carries the banner in a bundle.
     */
    private void startDetailActivity(Object item) {
        Logger.d(TAG2, "processClick info: " + item);
        BannerInfo info = (BannerInfo) item;

        //大数据统计
        Context ctx = getContext();
        BIStatisticsInfo mBIStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        mBIStatisticsInfo.setAction("2").appendModularSubId(info.id + "");
        BIStatisticsImpl.sendData(ctx, mBIStatisticsInfo, true);

        Intent intent = new Intent();
        // The bundle, with the interface and banner types, is attached only when the item is
        // Parcelable.
        if (item instanceof Parcelable) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_iteminfo_interfacetype", info.interface_type);
            bundle.putString("bundle_iteminfo_bannertype", "" + info.bannertype);
            bundle.putParcelable("bundle_iteminfo", (Parcelable) item);
            intent.putExtra("bundle", bundle);
        }
        // interface_type picks the screen: "2" opens InfoBannerDetailActivity and "1" opens
        // BannerDetailActivity.
        if ("2".equalsIgnoreCase(info.interface_type)) {
            intent.setClass(ctx, InfoBannerDetailActivity.class);
        } else if ("1".equalsIgnoreCase(info.interface_type)) {

            intent.setClass(ctx, BannerDetailActivity.class);

        }

        ctx.startActivity(intent);

    }

    /**
     * Sends a show report and then an ad-click report for the same banner.
     */
    private void onBannerClicked(Object item) {
        reportBannerShow(item);
        reportAdClick(item);
    }

    /**
     * Measures the gesture from the down point. Once there is horizontal travel, it marks the
     * gesture as checked and, if atan(dY/dX) is over 60 degrees, lets the parent intercept again.
     * dX 10, dY 20 gives about 63 degrees, so the parent takes over; dX 20, dY 10 gives about 27
     * degrees, so the pager keeps the gesture.
     */
    private void handleSingleTouch(MotionEvent ev) {
        float dX = Math.abs(ev.getX() - downPoint.x);
        float dY = Math.abs(ev.getY() - downPoint.y);
        // With no horizontal travel yet, horizontalDrag stays false and the next move is checked
        // again.
        if (Float.compare(dX, 0) != 0) {
            horizontalDrag = true;
            float angle = (float) Math.atan(dY / dX);
            if (angle > MAX_ANGLE_RAD) {
                // 以纵向滑动为主时，允许父布局拦截事件，让父布局执行上下操作
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    private void reportAdClick(Object item) {

        BannerInfo bannerInfo = (BannerInfo) item;
        // ADLINK is an inner class, so it is created through a new InnerStatisticsInfo instance.
        InnerStatisticsInfo.ADLINK adLink = new InnerStatisticsInfo().new ADLINK();
        adLink.type = 1;
        adLink.action = 2;
        // clickPos follows interface_type: "2" is info_banner and "1" is mito_banner.
        if ("2".equalsIgnoreCase(bannerInfo.interface_type)) {
            adLink.clickPos = "info_banner";
        } else if ("1".equalsIgnoreCase(bannerInfo.interface_type)) {

            adLink.clickPos = "mito_banner";
        }
        // The context must be a BaseActivity for this cast to succeed.
        BaseActivity baseActivity = (BaseActivity) getContext();
        baseActivity.sendStatistics(adLink);

    }


    /**
     * 获取上一张图片索引，
     */
    final int getPrevChildIndex() {
        // Wraps within the child count: with 2 children, 0 gives 1 and 1 gives 0.
        return childIndex - 1 < 0 ? getChildCount() - 1 : childIndex - 1;
    }

    /**
     * 获取下一张图片索引
     */
    final int getNextChildIndex() {
        return childIndex + 1 >= getChildCount() ? 0 : childIndex + 1;
    }

    /**
     * 获取上一张图片索引
     */
    final int getPrevDataIndex() {
        // Wraps within the item count: with 4 items, 0 gives 3.
        return dataIndex - 1 < 0 ? items.size() - 1 : dataIndex - 1;
    }

    /**
     * 获取下一张图片索引
     */
    final int getNextDataIndex() {
        // With 4 items, 3 gives 0.
        return dataIndex + 1 >= items.size() ? 0 : dataIndex + 1;
    }

    /**
     * Inflates PAGE_COUNT banner pages; FIT_XY stretches each image to fill both dimensions of its
     * view.
     */
    public void initViews(Context ctx) {
        for (int i = 0; i < PAGE_COUNT; i++) {
            View v = ViewFactory.inflate(ctx, R.layout.mito_banner_element);
            ImageView imageView = (ImageView) v.findViewById(R.id.image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(v);
        }
    }

    public void setPageChangeCallback(IndexSelectListener pageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback;
    }

    public void setClickListener(TickCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * data must be a BannerInfo; sends statistics action "8" with its id.
     */
    public void reportBannerShow(Object data) {
        BannerInfo info1 = (BannerInfo) data;

        //大数据统计
        BIStatisticsInfo mBIStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        mBIStatisticsInfo.setAction("8");
        mBIStatisticsInfo.appendModularSubId(info1.id + "");
        BIStatisticsImpl.sendData(getContext(), mBIStatisticsInfo, false);

    }

    /**
     * An empty list is ignored and keeps the old items and listeners. childIndex is not reset, so
     * the first image goes into whichever child is current. Auto-scroll is only ever switched on
     * here, when there are two or more items.
     */
    public void setData(List<ItemInfo> data) {

        if (!data.isEmpty()) {
            items = new ArrayList<>(data);
            dataIndex = 0;//数据源索引
            setPageChangeListener(innerClickListener);
            setClickListener(outerClickListener);
            if (data.size() > 1) {
                setAutoScrollEnabled(true);
            }
            loadBannerImage(dataIndex, childIndex);
        }
    }

    /**
     * Read back through isAutoScrollEnabled for the base pager.
     */
    public void setAutoScrollEnabled(boolean autoScrollEnabled) {
        this.autoScrollEnabled = autoScrollEnabled;
    }

    /**
     * Two passes over the masked action: the first tracks the points, parent interception and tap
     * detection; the second forwards down, move and pointer-up to the pager's intercept helpers.
     * The event then goes to the superclass onTouchEvent, not to BaseViewPager.dispatchTouchEvent,
     * so that method's stopping and restarting of auto-scroll is not reached from here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currPoint.x = ev.getX();
        currPoint.y = ev.getY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                horizontalDrag = false;
                // Every gesture starts with parent interception blocked; handleSingleTouch may
                // release it once the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!horizontalDrag) {
                    handleSingleTouch(ev);
                }

                break;
            case MotionEvent.ACTION_UP: {

                // currPoint holds this up event's coordinates, so both axes are measured against
                // the down point.
                boolean isClick = (Math.abs(currPoint.x - downPoint.x) <= MIN_CLICK_DISTANCE)
                        && (Math.abs(currPoint.y - downPoint.y) <= MIN_CLICK_DISTANCE);

                if (FeatureSwitch.isEnabled()) {
                    Logger.d(TAG2,
                            "Math.abs(mCurrP.x - mDownP.x) = " + Math.abs(currPoint.x - downPoint.x)
                                    + " (Math.abs(mCurrP.y- mDownP.y)= " + Math.abs(currPoint.y - downPoint.y));
                    Logger.d(TAG2, "MIN_DIS = " + MIN_CLICK_DISTANCE);
                    Logger.d(TAG2, "isClick = " + isClick);

                }

                // A tap runs the tap listener and consumes the up event, so neither the second
                // pass nor onTouchEvent sees it.
                if (isClick) {// 在点击控制内则为用户点击操作，非拖动行为
                    resetTouchState();
                    return true;
                } else {
                    // A drag that never got an angle check during its moves is checked once more
                    // on release.
                    handleSingleTouch(ev);
                }
                break;
            }
            default:
                break;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onInterceptDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onInterceptMove(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }


    /**
     * Runs the tap callback if one is set; setData installs one.
     */
    public void resetTouchState() {
        if (clickListener != null) {
            clickListener.onTick();
        }

    }


    /**
     * startAutoScroll clears any pending run before it queues a new one, so repeated calls leave
     * one run waiting.
     */
    public void finishSettle() {
        if (FeatureSwitch.isEnabled()) {
            Logger.d(TAG2, "startPlay");
        }
        super.startAutoScroll();
    }


    public void resetAllTranslations() {
        if (FeatureSwitch.isEnabled()) {
            Logger.d(TAG2, "stopPlay");
        }
        stopAutoScroll();
    }


    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean isAutoScrollEnabled() {
        return autoScrollEnabled;
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


}
