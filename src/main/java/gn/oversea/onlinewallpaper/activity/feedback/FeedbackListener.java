/*
 * Contract for an object whose checked flag can be read and set.
 */
package gn.oversea.onlinewallpaper.activity.feedback;

public interface FeedbackListener {
    boolean isChecked();
    void setChecked(boolean hasReplyed);
}
