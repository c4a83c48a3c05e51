package gn.oversea.onlinewallpaper.source.refreshlistview;

/**
 * Told when the list is pulled down to refresh and when it wants the next page.
 */
public interface RefreshListener {
    void onRefresh();

    /**
     * Called again only after XListView.stopLoadMore or finishLoad ends the current load.
     */
    void onLoadMore();
}
