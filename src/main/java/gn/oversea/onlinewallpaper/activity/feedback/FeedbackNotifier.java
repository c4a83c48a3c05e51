/*
 * Counts stored feedback rows and compares that count with one saved in shared preferences under
 * feedback_has_reply, to tell whether feedback has changed. saveFeedbackCount stores the current
 * count so later checks compare against it. An instance also keeps a list of FeedbackListener
 * objects, which notifyListeners walks in insertion order.
 */
package gn.oversea.onlinewallpaper.activity.feedback;

import android.content.Context;

import gn.oversea.onlinewallpaper.bussiness.table.FeedbackTable;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

import java.util.ArrayList;

public class FeedbackNotifier {
    /**
     * Kept in insertion order; duplicates are allowed, and removeListener drops only the first
     * matching entry.
     */
    private ArrayList<FeedbackListener> listeners = new ArrayList<>();

    public static boolean hasNewFeedback(Context context) {
        int count = countFeedbacks(context);

        // Defaults to 0 when nothing is saved, so before any save every nonzero row count reads as
        // new.
        Integer lastCount = (Integer) SharePrefUtil.getValue(context, "feedback_has_reply", 0);
        Logger.d("hasNewFeedback", "lastCount: " + lastCount + ", count: " + count);
        // lastCount is unboxed, so the test is numeric; a change either way counts as new, e.g.
        // saved 3 and now 2 returns true.
        if (count != lastCount) {
            return true;
        }

        return false;
    }

    public static void saveFeedbackCount(Context context) {
        int count = countFeedbacks(context);
        SharePrefUtil.saveValue(context, "feedback_has_reply", count);
    }

    public static int countFeedbacks(Context context) {
        ArrayList feedbacks = new ArrayList<>();

        ItemDataSet iFb = new ItemDataSet();
        // Selects feedback rows whose submit_time is greater than 0, with the 0 passed as a bound
        // argument.
        iFb.setQueryParams(FeedbackTable.getInstance().contentUri, null, "submit_time >? ", new String[]{"0"}, null);
        iFb.setLoadCallback(new FeedbackCountCallback(feedbacks));
        iFb.loadFromDB(context);

        // The size is read right after loadFromDB returns, so the count holds only the rows the
        // callback has added by then.
        return feedbacks.size();
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void addListener(FeedbackListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners() {
        for (FeedbackListener l : listeners) {
            // Each listener gets its own current value back, e.g. true stays true, so this
            // re-applies state rather than changing it.
            l.setChecked(l.isChecked());
        }
    }

    public void removeListener(FeedbackListener listener) {
        listeners.remove(listener);
    }
}
