/*
 * Plain holder that groups a CategoryStateManager with a LaunchStep and a LoadStateCallback; only
 * the two callbacks can be reassigned.
 */
package gn.oversea.onlinewallpaper.activity.data;

class ProcessHolder {
    final CategoryStateManager process;
    LaunchStep first;
    LoadStateCallback second;

    public ProcessHolder(CategoryStateManager ref, LaunchStep callback, LoadStateCallback loadStateCallback) {
        this.process = ref;
        this.first = callback;
        this.second = loadStateCallback;
    }
}
