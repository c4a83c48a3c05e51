/*
 * Lays out three clickable slots (element_1 to element_3) that subclasses fill with items, and
 * turns a tap on a slot into either a selection or the launch of a detail screen. Each slot's tag
 * holds the item it shows. onElementClicked reads that tag, calls the subclass hooks with a
 * 1-based position, and hands the tag to gotoDetail. gotoDetail asks StatusHelper whether the
 * item's source type is supported, then packs the type, the subclass's source path and position,
 * and the parcelable item into an Intent. It picks one of four detail activities and lets the
 * hosting activity start it. The slots are looked up and wired in onFinishInflate, which must run
 * before any click arrives.
 */
package gn.oversea.onlinewallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.EmotionDetailActivity;
import gn.oversea.onlinewallpaper.activity.InfoDetailActivity;
import gn.oversea.onlinewallpaper.activity.LocalDetailActivity;
import gn.oversea.onlinewallpaper.activity.MitoDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.ResourceUpgradeHelper;
import gn.oversea.onlinewallpaper.base.BaseFragmentActivity;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo.Info;
import gn.oversea.onlinewallpaper.model.item.AlbumInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.StatusHelper;

public abstract class ElementContent extends LinearLayout {

    /**
     * Slot views looked up by id in onFinishInflate; each one's tag is the item bound to it and is
     * what clicks pass on.
     */
    protected View firstElement;
    protected View secondElement;
    protected View thirdElement;
    /**
     * The infoFlag child found inside each slot during inflation.
     */
    protected View firstInfoFlag;
    protected View secondInfoFlag;
    protected View thirdInfoFlag;
    /**
     * Page number read by subclasses; EmotionElementContent uses it to turn a slot position into a
     * list-wide position.
     */
    protected int page;
    /**
     * One listener instance, attached to all three slots in onFinishInflate.
     */
    private OnClickListener clickListener = new ElementClickListener(this);

    private OnLongClickListener longClickListener = new ElementLongClickListener2(this);

    /**
     * Sends an AlbumInfo tag to onAlbumClick and anything else, null included, to
     * onPlaceholderClick; only the first slot goes through here.
     */
    private void dispatchInfoClick(int pos, Object ret) {
        if (ret instanceof AlbumInfo) {
            onAlbumClick(pos, (AlbumInfo) ret);
        } else {
            onPlaceholderClick(pos);
        }
    }

    /**
     * Positions are 1-based. In selection mode only onElementSelected runs and nothing opens.
     * Otherwise the first slot goes through dispatchInfoClick and the overridable openDetail. The
     * second and third slots call onPlaceholderClick and gotoDetail directly, so an openDetail
     * override affects the first slot only.
     */
    private void onElementClicked(View v) {
        switch (v.getId()) {
            case R.id.element_1:
                if (isSelectionMode()) {
                    onElementSelected(firstElement);
                } else {
                    dispatchInfoClick(1, firstElement.getTag());
                    openDetail(1, firstElement.getTag(), v);
                }
                break;
            case R.id.element_2:
                if (isSelectionMode()) {
                    onElementSelected(secondElement);
                } else {
                    onPlaceholderClick(2);
                    gotoDetail(2, secondElement.getTag(), v);
                }
                break;
            case R.id.element_3:
                if (isSelectionMode()) {
                    onElementSelected(thirdElement);
                } else {
                    onPlaceholderClick(3);
                    gotoDetail(3, thirdElement.getTag(), v);
                }
                break;
            default:
                break;
        }

    }

    /**
     * What ElementClickListener calls: this class's own routing, which LocalElementContent's
     * public onElementClicked (its mask toggle) does not override.
     */
    static void onElementClicked(ElementContent content, View v) {
        content.onElementClicked(v);
    }

    /**
     * Maps the slot id to its 1-based position for onExtraClick; other ids are ignored.
     */
    void onElementLongClicked(View v) {
        switch (v.getId()) {
            case R.id.element_1:
                onExtraClick(1, v);
                break;
            case R.id.element_2:
                onExtraClick(2, v);
                break;
            case R.id.element_3:
                onExtraClick(3, v);
                break;

            default:
                break;
        }
    }

    /**
     * A WallpaperInfo carries its own type in attr_type, and a LocalInfo takes whatever
     * StatusHelper reports as current. Any other object, or null, gives -1.
     */
    public int getContentType(Object info) {
        if (info instanceof WallpaperInfo) {
            return ((WallpaperInfo) info).attr_type;
        } else if (info instanceof LocalInfo) {
            return StatusHelper.getCurrentStatus();
        }
        return -1;
    }


    protected abstract void onPlaceholderClick(int pos);

    /**
     * 当图片集点击的时候会调用
     *
     * @param pos
     * @param info
     */
    protected void onAlbumClick(int pos, AlbumInfo info) {
    }

    protected void onExtraClick(int pos, View view) {
    }

    /**
     * Called from gotoDetail only after the source type passes the StatusHelper check, and before
     * the detail screen starts.
     */
    protected abstract void onItemClick(int pos, ItemInfo info);

    public abstract void bindItem(int pos, Object info);

    /**
     * Default goes straight to gotoDetail; subclasses may override it to change how the first slot
     * opens.
     */
    protected void openDetail(int pos, Object info, View view) {
        gotoDetail(pos, info, view);
    }

    protected void onElementSelected(View view) {

    }

    /**
     * Forwards to whichever of the two activity base classes hosts this view; under any other
     * context the record is dropped.
     */
    protected void reportStatistics(Info info) {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).sendStatistics(info);
        }else if((getContext() instanceof BaseFragmentActivity)){
            ((BaseFragmentActivity)getContext()).sendStatistics(info);
        }
    }

    /**
     * Default false, so clicks always navigate unless a subclass turns selection on.
     */
    public boolean isSelectionMode() {
        return false;
    }

    /**
     * Get the source path for the current ElementContent instance
     *
     * @return The source path string, for example 'emotion-ver'
     */
    protected abstract String getSourcePath();

    /**
     * Receives the same 1-based position the click handlers use.
     */
    protected abstract String getSourcePos(int index);

    /**
     * info must be an ItemInfo or null, because it is cast before the launch.
     */
    protected void gotoDetail(int pos, Object info, View view) {
        Context context = getContext();
        Intent intent = new Intent();
        int sourceType = getContentType(info);
        // Unsupported types stop here: an upgrade request is made, and neither onItemClick nor the
        // launch happens.
        if (!StatusHelper.hasStatus(sourceType)) {
            new ResourceUpgradeHelper(getContext()).requestUpgrade();
            return;
        }
        intent.putExtra("source", sourceType);
        intent.putExtra("source_path", getSourcePath());
        intent.putExtra("source_pos", getSourcePos(pos));
        this.onItemClick(pos, (ItemInfo) info);
        Logger.d(ElementContent.class.getSimpleName(), "gotoDetail source: "
                + sourceType + ", info:" + info);
        // The item is attached only when it is Parcelable, under "bundle_iteminfo" inside a Bundle
        // stored as "bundle".
        if (info instanceof Parcelable) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_iteminfo", (Parcelable) info);
            intent.putExtra("bundle", bundle);
        }
        // The checks run in this order, and the first match decides which detail activity is
        // targeted.
        if (StatusHelper.isRunning(sourceType)) {
            intent.setClass(context, EmotionDetailActivity.class);
        } else if (StatusHelper.isPaused(sourceType)) {
            intent.setClass(context, MitoDetailActivity.class);
        } else if (StatusHelper.isIdle(sourceType)) {
            intent.setClass(context, LocalDetailActivity.class);
        } else if (StatusHelper.isDone(sourceType)) {
            intent.setClass(context, InfoDetailActivity.class);
        }
        // The two base activities launch with an animation from the clicked view. Any other
        // context must be an Activity, since it is cast before startActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).openWithAnimation(intent, view);
        }else if(context instanceof BaseFragmentActivity){
            ((BaseFragmentActivity)context).animateAndLaunch(intent,view);
        }else{
            ((Activity)context).startActivity(intent);
        }
    }

    /**
     * Only the XML inflation constructor exists, so this view is built from layouts.
     */
    public ElementContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain all three slot ids, and each slot an infoFlag child, or the
        // lookups below fail with a NullPointerException.
        firstElement = findViewById(R.id.element_1);
        secondElement = findViewById(R.id.element_2);
        thirdElement = findViewById(R.id.element_3);
        firstInfoFlag = firstElement.findViewById(R.id.infoFlag);
        secondInfoFlag = secondElement.findViewById(R.id.infoFlag);
        thirdInfoFlag = thirdElement.findViewById(R.id.infoFlag);
        firstElement.setOnClickListener(clickListener);
        secondElement.setOnClickListener(clickListener);
        thirdElement.setOnClickListener(clickListener);
    }
}
