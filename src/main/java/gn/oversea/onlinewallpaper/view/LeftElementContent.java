/*
 * Provides the base for list cells that show up to three items side by side, plus a date header.
 * bindItem takes an ItemDataSet and fills the first, second and third element views it inherits.
 * Each cell gets a subclass image through bindItemView, an onBindView hook, its item stored as the
 * view tag and a badge. Only the first item drives bindDate. rebindAll later replays onBindView
 * from the stored tags.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.StatusHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.util.List;

public abstract class LeftElementContent extends ElementContent {
    /**
     * The date header container, found in onFinishInflate. Subclasses show or hide it in bindDate.
     */
    protected View contentContainer;

    /**
     * Empty hook, called after each cell is bound and again from rebindAll.
     */
    protected void onBindView(Object data, View view) {
    }

    public abstract void bindDate(ItemInfo itemInfo);

    public abstract void bindItemView(View view, ItemInfo itemInfo);

    public LeftElementContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentContainer = findViewById(R.id.content_container);
    }

    /**
     * Expects three dash-separated parts, as in a "YYYY-MM-DD hh:mm" value. The day is the first
     * two characters of the third part, and the month part is a key into MONTH_NAMES. Any other
     * number of parts leaves both texts unchanged. A third part shorter than two characters
     * throws.
     */
    protected void setDate(View content, String date) {
        TextView dayText = (TextView) content.findViewById(R.id.day);
        TextView monthText = (TextView) content.findViewById(R.id.month);
        String[] result = date.split("-");
        if (result != null) {
            if (result.length == 3) {
                String day = result[2].substring(0, 2);
                String month = result[1];
                dayText.setText(day);
                monthText.setText(WallpaperUtil.MONTH_NAMES.get(month));
            }
        }
    }

    /**
     * The badge is shown only for a WallpaperInfo whose attr_type passes StatusHelper.hasFlag. It
     * is hidden for every other item. Flags that are absent, and positions above 2, are skipped.
     */
    private void updateBadgeVisibility(int position, ItemInfo itemInfo) {
        boolean shouldShowBadge = false;
        if (itemInfo instanceof WallpaperInfo) {
            shouldShowBadge = StatusHelper.hasFlag(((WallpaperInfo) itemInfo).attr_type);
        }
        switch (position) {
            case 0:
                if(firstInfoFlag != null){
                    if(shouldShowBadge) {
                        firstInfoFlag.setVisibility(View.VISIBLE);
                    }else {
                        firstInfoFlag.setVisibility(GONE);
                    }
                }
                break;
            case 1:
                if(secondInfoFlag != null){
                    if(shouldShowBadge) {
                        secondInfoFlag.setVisibility(View.VISIBLE);
                    }else {
                        secondInfoFlag.setVisibility(GONE);
                    }
                }
                break;
            case 2:
                if(thirdInfoFlag != null) {
                    if(shouldShowBadge){
                        thirdInfoFlag.setVisibility(View.VISIBLE);
                    }else {
                        thirdInfoFlag.setVisibility(GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void bindItem(int page, Object data) {
        // Data that is not an ItemDataSet, or an empty set, leaves every cell as it was.
        if (data instanceof ItemDataSet) {
            this.page = page;
            List<ItemInfo> infos = ((ItemDataSet) data).getDataSet();
            int dataSize = infos.size();
            if (dataSize != 0) {
                ItemInfo dateItem = infos.get(0);
                firstElement.setVisibility(VISIBLE);
                firstElement.setTag(infos.get(0));
                bindItemView(firstElement, infos.get(0));
                onBindView(dateItem, firstElement);
                // Only the first item of the set feeds the date header.
                bindDate(dateItem);
                updateBadgeVisibility(0, infos.get(0));
                // Cells past the first are bound only for sizes 2 and 3. Larger sizes reach
                // default, with only the first cell bound.
                switch (dataSize) {
                    default:
                        return;
                    case 1:
                        secondElement.setVisibility(INVISIBLE);
                        thirdElement.setVisibility(INVISIBLE);
                        return;
                    case 2:
                        bindItemView(secondElement, infos.get(1));
                        secondElement.setTag(infos.get(1));
                        onBindView(infos.get(1), secondElement);
                        secondElement.setVisibility(VISIBLE);
                        thirdElement.setVisibility(INVISIBLE);
                        updateBadgeVisibility(1, infos.get(1));
                        return;
                    case 3:
                        bindItemView(secondElement, infos.get(1));
                        bindItemView(thirdElement, infos.get(2));
                        secondElement.setTag(infos.get(1));
                        thirdElement.setTag(infos.get(2));
                        onBindView(infos.get(1), secondElement);
                        onBindView(infos.get(2), thirdElement);
                        secondElement.setVisibility(VISIBLE);
                        thirdElement.setVisibility(VISIBLE);
                        updateBadgeVisibility(1, infos.get(1));
                        updateBadgeVisibility(2, infos.get(2));
                        return;
                }
            }
        }
    }

    /**
     * The tags stored by bindItem let onBindView be rerun without the data set. A hidden cell
     * passes whatever tag it last held.
     */
    protected void rebindAll() {
        onBindView(firstElement.getTag(), firstElement);
        onBindView(secondElement.getTag(), secondElement);
        onBindView(thirdElement.getTag(), thirdElement);
    }
}
