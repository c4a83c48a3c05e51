/*
 * Extends ListView so that a downward drag at the top stretches a spinner row. Released past a
 * fixed height, the row stays open and onRefresh fires; a shorter pull collapses it. When auto
 * load is on and a scroll comes to rest with the last row visible, the footer spinner shows and
 * onLoadMore fires. The refreshing and loading flags keep each request from firing again until
 * stopRefresh, stopLoadMore or finishLoad clears them. The list registers itself as its own scroll
 * listener and forwards every event to the one set from outside.
 */
package gn.oversea.onlinewallpaper.source.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that refreshes when pulled down past its header and asks for the next page when a
 * scroll stops at its end. It holds one header of its own; its footer is there only while pull
 * load is on.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger travel per pixel of header growth: a 90 px drag adds 50 px.
     */
    private static final float PULL_RATIO = 1.8f;
    private final ProgressBar header;
    private final ProgressBar footer;
    private final int refreshHeight;
    private OnScrollListener scrollListener;
    private RefreshListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean autoLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels; at density 3 that is 180 px, the height a pull must reach to refresh.
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The list measures a row of height 0 at its natural height, so the header's height is
        // set on the spinner inside it.
        FrameLayout headerRow = new FrameLayout(context);
        header = new ProgressBar(context);
        headerRow.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as an unselectable header with no data object.
        addHeaderView(headerRow, null, false);
        footer = new ProgressBar(context);
        // Invisible rather than gone, so the footer keeps its space while it is added.
        footer.setVisibility(View.INVISIBLE);
        // super is called because this class's own setOnScrollListener only stores the outside
        // listener; this way events reach this class first.
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        // Comparing with the current flag keeps the footer from being added twice or removed when
        // it is absent.
        if (enable && !pullLoadEnabled) {
            addFooterView(footer, null, false);
        } else if (!enable && pullLoadEnabled) {
            removeFooterView(footer);
        }
        pullLoadEnabled = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setVisibility(View.INVISIBLE);
    }

    /**
     * Ends both loading states once a page has been answered, from the server or the cache.
     */
    public void finishLoad(boolean success, boolean fromCache) {
        stopRefresh();
        stopLoadMore();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so with pull load on, the last position is
        // the footer.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnabled
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y, so the delta is not changed by the list's own scrolling.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A closed header opens only on a downward move; once it is open, upward moves
                // also pass and shrink it.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getLayoutParams().height > 0 || deltaY > 0)) {
                    // Example: with the header at 0, a 36 px downward move gives 20 px.
                    setHeaderHeight((int) (header.getLayoutParams().height + deltaY / PULL_RATIO));
                    setSelection(0);
                }
                break;
            default:
                // Every other action, UP and CANCEL among them, ends the drag.
                lastY = -1;
                if (!refreshing && header.getLayoutParams().height > 0) {
                    // At density 3, a release at 180 px or more snaps the header to refreshHeight
                    // and refreshes; a shorter pull, or no listener, closes it.
                    if (pullRefreshEnabled && header.getLayoutParams().height >= refreshHeight && listener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list still scrolls as usual from the same events.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // No load starts while a refresh runs, or a second time before stopLoadMore.
        if (!loading && !refreshing && listener != null) {
            loading = true;
            footer.setVisibility(View.VISIBLE);
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // Clamped, so an upward drag past zero leaves height 0 and not a negative value.
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }
}
