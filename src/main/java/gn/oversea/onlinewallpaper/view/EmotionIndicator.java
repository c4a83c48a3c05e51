/*
 * Draws a row of page dots, each made of a normal and an active image stacked in one item, and
 * marks the current one by cross-fading their alpha. setActivePage switches one dot fully on and
 * the previous one off. select caches the current dot and its previous and next neighbours,
 * wrapping around the ends. onScroll then fades between the current dot and the neighbour in the
 * scroll direction and passes a matching alpha to an AlphaListener. reset marks the cache dirty,
 * forcing the next select to rebuild it even for the same index.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;

/**
 * An indicator view for Emotion Channel
 *
 */
public class EmotionIndicator extends LinearLayout {
    private LayoutInflater inflater;
    /**
     * Set by reset and cleared by select; while it is set, select recomputes even when the index
     * has not changed.
     */
    private boolean dirty;
    private View currentView;
    private View nextView;
    private View prevView;
    /**
     * Index last handled by select; separate from activeIndex, which only setActivePage uses.
     */
    private int selectedIndex = INVALID_INDEX;
    private int activeIndex = INVALID_INDEX;
    private AlphaListener scrollListener;
    private static final int INVALID_INDEX = -1;

    public EmotionIndicator(Context context) {
        this(context, null);
    }

    public EmotionIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
    }

    /**
     * |delta| is the share of the fade: current's normal image gets it and its active image the
     * rest, and next gets the reverse. With delta -0.25, current shows active at 0.75 and next
     * shows active at 0.25. Each item must contain both image ids.
     */
    private void updateAlphas(float delta, View current, View next) {
        delta = Math.abs(delta);
        if (current != null) {
            ImageView normal = (ImageView) current
                    .findViewById(R.id.view_normal);
            ImageView active = (ImageView) current
                    .findViewById(R.id.view_activite);
            normal.setAlpha(delta);
            active.setAlpha(1 - delta);
        }

        if (next != null) {

            ImageView normal = (ImageView) next.findViewById(R.id.view_normal);
            ImageView active = (ImageView) next
                    .findViewById(R.id.view_activite);
            normal.setAlpha(1 - delta);
            active.setAlpha(delta);
        }

    }

    /**
     * A null view is ignored. This covers activeIndex -1 on the first setActivePage call, since
     * getChildAt returns null out of range.
     */
    private void setActive(View v, boolean active) {
        if (v != null) {
            ImageView normal = (ImageView) v.findViewById(R.id.view_normal);
            ImageView activeView = (ImageView) v
                    .findViewById(R.id.view_activite);
            if (active) {
                normal.setAlpha(0.0f);
                activeView.setAlpha(1.0f);
            } else {
                normal.setAlpha(1.0f);
                activeView.setAlpha(0.0f);
            }
        }
    }

    /**
     * The listener gets 1 - |delta|; the right-scroll version below passes |delta| itself.
     */
    private void notifyScrollLeft(float delta) {
        delta = Math.abs(delta);
        if (scrollListener != null) {
            scrollListener.setAlpha(1 - delta);
        }
    }

    private void notifyScrollRight(float delta) {
        delta = Math.abs(delta);
        if (scrollListener != null) {
            scrollListener.setAlpha(delta);
        }
    }

    /**
     * Does not touch activeIndex; it only clears the selection and turns the cached dots back to
     * their normal image.
     */
    public void reset() {
        dirty = true;
        selectedIndex = INVALID_INDEX;
        setActive(currentView, false);
        setActive(prevView, false);
        setActive(nextView, false);
    }

    /**
     * Does nothing until select has set currentView. A positive delta moves toward the previous
     * dot and is shifted by -1: delta 0.25 becomes -0.75, so prev shows active at 0.25, current at
     * 0.75, and the listener gets alpha 0.25. Zero or a negative delta fades toward the next dot.
     */
    public void onScroll(float delta) {
        if (currentView != null) {

            if (delta > 0) {
                // pre page
                updateAlphas(delta - 1, prevView, currentView);

                notifyScrollLeft(delta - 1);
            } else {
                // next page
                updateAlphas(delta, currentView, nextView);
                notifyScrollRight(delta);
            }
        }
    }

    public void select(int index) {

        // Out-of-range indexes are ignored, including any index while the row is empty.
        if (index < 0 || index >= getChildCount()) {
            return;
        }

        if (selectedIndex != index) {
            selectedIndex = index;
        } else {
            if (!dirty) {
                // no need to do anything
                return;
            }
        }

        // Neighbours wrap around: with four dots, index 0 gets prev 3 and next 1, and index 3 gets
        // prev 2 and next 0. With two dots, prev and next are the same other dot. With one dot
        // both are null, since getChildAt returns null for -1 and 1.
        int size = getChildCount();
        dirty = false;
        // select the current View
        currentView = getChildAt(index);

        // 调整prev和next索引
        if (size == 1 || index != 0) {
            if (index == size - 1 && size != 1) {
                if (index - 1 != 0) {
                    prevView = getChildAt(index - 1);
                    nextView = getChildAt(0);
                } else {
                    prevView = getChildAt(index - 1);
                    nextView = prevView;
                }

            } else {
                prevView = getChildAt(index - 1);
                nextView = getChildAt(index + 1);
            }
        } else {
            // Index 0: with three or more dots, prev wraps to the last one; with exactly two, prev
            // and next are both dot 1.
            if (size - 1 != index + 1) {
                prevView = getChildAt(size - 1);
                nextView = getChildAt(index + 1);
            } else {

                nextView = getChildAt(index + 1);
                prevView = nextView;
            }

        }

    }

    public void setOnScrollListener(AlphaListener listener) {
        scrollListener = listener;
    }


    /**
     * Out-of-range indexes are ignored, so the previous active dot stays on.
     */
    public void setActivePage(int idx) {
        if (idx < 0 || idx > getChildCount() - 1) {
            return;
        }

        // first, deactivate the current active view
        setActive(getChildAt(activeIndex), false);

        activeIndex = idx;
        // active the target view
        setActive(getChildAt(idx), true);
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * add an indicator child to the indicator container
     */
    public void addIndicatorItem() {
        // Inflated without a parent; the layout params make it a square of emotion_indicator_size
        // with equal side margins.
        View item = inflater.inflate(R.layout.item_scroll_indicator, null);
        int width = getContext().getResources().getDimensionPixelSize(
                R.dimen.emotion_indicator_size);
        int midMargin = getContext().getResources().getDimensionPixelSize(
                R.dimen.emotion_indicator_margin);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                width);
        lp.leftMargin = midMargin;
        lp.rightMargin = midMargin;
        addView(item, lp);

    }

}
