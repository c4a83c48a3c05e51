/*
 * Shows one row of up to three local wallpapers, adding selection masks on top of
 * LeftElementContent. onElementLongClicked maps an element to onExtraClick, which puts the hosting
 * LogoActivity into edit mode and toggles that element's mask. onElementSelected toggles a mask
 * without entering edit mode. Both leave edit mode once the activity reports its local list empty.
 * Binding loads a rounded thumbnail from the item's file path, shows the date header only for
 * items flagged isFirst, and clears masks whenever edit mode is off. getContext() must be a
 * LogoActivity.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.LogoActivity;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.util.Logger;

public class LocalElementContent extends LeftElementContent {

    /**
     * One listener instance is shared by all three elements and is attached in onFinishInflate.
     */
    private View.OnLongClickListener longClickListener = new ElementLongClickListener(this);

    public LocalElementContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden mask takes no layout space; the view must contain
     * R.id.masking.
     */
    private void bindMask(View view, LocalInfo itemInfo) {
        View masking = view.findViewById(R.id.masking);
        if (itemInfo.maskShow)
            masking.setVisibility(View.VISIBLE);
        else
            masking.setVisibility(View.GONE);
    }

    /**
     * Sends a Detail statistics record (type 1, action 1, path "local") and changes no view; the
     * cast fails with ClassCastException for anything but LocalInfo.
     */
    private void updateBadgeVisibility(int position, ItemInfo itemInfo) {
        InnerStatisticsInfo info = new InnerStatisticsInfo();
        InnerStatisticsInfo.Detail detail = info.new Detail();
        detail.type = 1;
        detail.action = 1;
        detail.clickPos = getSourcePos(position);
        detail.path = getSourcePath();
        detail.wallpaper_id = "" + (((LocalInfo) itemInfo).wallpaper_id);
        reportStatistics(detail);
    }
    
    /**
     * Element ids map to positions 1 to 3; any other id is ignored.
     */
    final void onElementLongClicked(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.element_1:
                onExtraClick(1, clickedView);
                break;
            case R.id.element_2:
                onExtraClick(2, clickedView);
                break;
            case R.id.element_3:
                onExtraClick(3, clickedView);
                break;
        }
    }

    /**
     * Placeholder taps do nothing in this row.
     */
    @Override
    protected void onPlaceholderClick(int position) {
    }

    @Override
    public void onExtraClick(int position, View view) {
        ((LogoActivity) getContext()).enterEditMode();
        // Edit mode is entered before the toggle, and the empty check runs after it, so the
        // activity may leave edit mode straight away.
        onElementClicked(view);
        if (((LogoActivity) getContext()).isLocalEmpty()) {
            ((LogoActivity) getContext()).exitEditMode();
        }
    }

    @Override
    protected void onItemClick(int position, ItemInfo itemInfo) {
        // A plain tap only reports statistics; it opens nothing.
        updateBadgeVisibility(position, itemInfo);
    }

    @Override
    protected void onElementSelected(View view) {
        // Same as onExtraClick but without entering edit mode first.
        onElementClicked(view);
        if (((LogoActivity) getContext()).isLocalEmpty()) {
            ((LogoActivity) getContext()).exitEditMode();
        }
    }

    @Override
    public void bindItemView(View itemView, ItemInfo itemInfo) {
        final ImageView background = (ImageView) itemView.findViewById(R.id.background);

        ImageLoaderManager.getInstance().displayImageRounded("file://" + ((LocalInfo) itemInfo).path, background);
    }

    @Override
    public void bindDate(ItemInfo itemInfo) {
        // Only the item flagged isFirst shows the date container; non-LocalInfo items leave it as
        // it was.
        if (itemInfo instanceof LocalInfo) {
            if (((LocalInfo) itemInfo).isFirst) {
                contentContainer.setVisibility(VISIBLE);
                setDate(contentContainer, ((LocalInfo) itemInfo).down_date);
            } else
                contentContainer.setVisibility(GONE);
        }
    }

    @Override
    protected void onBindView(Object itemObject, View itemView) {
        if (itemObject instanceof LocalInfo) {
            // Outside edit mode the model's maskShow is reset to false before binding, so masks
            // from an earlier edit session are not shown again.
            if (isSelectionMode()) {
                bindMask(itemView, (LocalInfo) itemObject);
            } else {
                ((LocalInfo) itemObject).maskShow = false;
                bindMask(itemView, (LocalInfo) itemObject);
            }
        }
    }

    @Override
    public boolean isSelectionMode() {
        return ((LogoActivity) getContext()).isEditMode();
    }

    @Override
    protected String getSourcePath() {
        return "local";
    }

    @Override
    protected String getSourcePos(int position) {
        // Global index across pages, three per row: page 2, position 1 gives "7".
        return "" + ((page * 3) + position);
    }

    public void onElementClicked(View clickedView) {
        // The clicked view's tag must be a LocalInfo; the mask flag is flipped in the model, then
        // redrawn.
        LocalInfo itemInfo = (LocalInfo) clickedView.getTag();
        itemInfo.maskShow = !(itemInfo.maskShow);
        bindMask(clickedView, itemInfo);
    }

    @Override
    public void rebindAll() {
        Logger.d("LocalElementContent", "restoreDefault");
        super.rebindAll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The shared long-click listener is registered on all three elements once inflation is
        // done.
        firstElement.setOnLongClickListener(longClickListener);
        secondElement.setOnLongClickListener(longClickListener);
        thirdElement.setOnLongClickListener(longClickListener);
    }

}
