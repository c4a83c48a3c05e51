/*
 * Forwards every scroll callback of a PullScaleListView to the listener the app registered, then
 * works out whether the list is resting at its top or bottom edge. When pulling is enabled, the
 * one-shot skipScrollCheck flag is clear and an edge is newly reached, it starts the owner's
 * stretch animation for that edge. Reaching an edge also clears that flag. PullScaleListView's
 * touch handling reads the atTop and atBottom flags written here to decide whether a move becomes
 * a pull.
 */
package gn.oversea.onlinewallpaper.source.scalelistview;

import android.view.View;
import android.widget.AbsListView;

class EdgeScrollListener implements AbsListView.OnScrollListener {

    final PullScaleListView owner;

    EdgeScrollListener(PullScaleListView view) {
        owner = view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (owner.userScrollListener != null) {
            owner.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // The top counts as reached only when item 0 is shown and its top, plus the top padding,
        // is not above zero. Comparing with the old flag plays the animation once per arrival, not
        // on every scroll tick.
        if (firstVisibleItem == 0) {
            final View firstChild = owner.getChildAt(firstVisibleItem);
            if (firstChild != null
                    && (firstChild.getTop() + owner.getPaddingTop()) >= 0) {
                boolean bOldAtTop = owner.atTop;
                owner.atTop = true;
                if (owner.pullEnabled && !bOldAtTop && !owner.skipScrollCheck) {
                    // Both edges pass bottomAnimListener, so a stretch caused by scrolling into an
                    // edge scales back as soon as it finishes.
                    owner.playTopAnim(owner.bottomAnimListener);
                }
                owner.skipScrollCheck = false;
            } else {
                owner.atTop = false;
            }
        } else {
            owner.atTop = false;
        }

        // This sum equals the adapter count only when the last item is on screen; e.g. 20 items,
        // first visible 15 and 5 visible gives 20.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (lastVisibleItem == owner.getCount()) {
            final View lastChild = owner.getChildAt(visibleItemCount - 1);
            // The count-greater-than-child-count test means a short list that shows every item at
            // once is never treated as at the bottom.
            if (lastChild != null
                    && (owner.getCount() > owner.getChildCount())
                    && (lastChild.getBottom() + owner
                    .getPaddingBottom()) <= owner.getHeight()) {
                boolean bOldAtBottom = owner.atBottom;
                owner.atBottom = true;
                if (owner.pullEnabled && !bOldAtBottom && !owner.skipScrollCheck) {
                    owner.playBottomAnim(owner.bottomAnimListener);
                }
                owner.skipScrollCheck = false;
            } else {
                owner.atBottom = false;
            }
        } else {
            owner.atBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.userScrollListener != null) {
            owner.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

}
