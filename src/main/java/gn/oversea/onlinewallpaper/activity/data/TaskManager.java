/*
 * Keeps a list of RequestBundle entries, at most one per ListType, and passes lifecycle calls to
 * each entry's dataSource. register adds an entry only when none exists yet for that type.
 * setActive switches loading on the matching type and paging on all the others. startAll calls
 * onFinish and stopAll calls onPageHide on every entry.
 */
package gn.oversea.onlinewallpaper.activity.data;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskManager {
    private ArrayList<RequestBundle> entries = new ArrayList<>();

    private boolean hasEntry(ListType type) {
        return findEntry(type) != null;
    }

    private RequestBundle findEntry(ListType type) {
        RequestBundle result = null;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            RequestBundle entry = (RequestBundle) iterator.next();
            // Types are matched by ordinal against each entry's callback field; the first match is
            // returned, or null if there is none.
            if (type.ordinal() == entry.callback.ordinal()) {
                result = entry;
                break;
            }

        }
        return result;
    }

    public void startAll() {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            RequestBundle entry = (RequestBundle) iterator.next();
            entry.dataSource.onFinish();
        }
    }

    public void register(ListType type, LoadStateCallback loadState) {
        if (!hasEntry(type)) {
            // Registering a type a second time is ignored, so the loadState from the first call is
            // kept.
            entries.add(new RequestBundle(this, type, loadState));
        }
    }

    public void setActive(boolean active, ListType scrollResultType) {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            RequestBundle entry = (RequestBundle) iterator.next();
            // Example: with entries for types A and B and scrollResultType A, entry A gets
            // setLoadingVisible(active) and entry B gets setPageEnabled(active).
            if (scrollResultType.ordinal() == entry.callback.ordinal()) {
                entry.dataSource.setLoadingVisible(active);
            } else {
                entry.dataSource.setPageEnabled(active);
            }
        }
    }

    public void stopAll() {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            RequestBundle entry = (RequestBundle) iterator.next();
            entry.dataSource.onPageHide();
        }
    }
}
