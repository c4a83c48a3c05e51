/*
 * Passes launch-step registration and selection to a CategoryStateManager made in onCreate, so
 * register and updateSelection work only after onCreate. On pause the manager releases everything,
 * and on destroy it resets.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;

import gn.oversea.onlinewallpaper.activity.data.CategoryStateManager;
import gn.oversea.onlinewallpaper.activity.data.LaunchStep;
import gn.oversea.onlinewallpaper.activity.data.LoadStateCallback;

public class EntryStateActivity extends BaseActivity {
    private CategoryStateManager stateController;
    
    private LaunchStep currentState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateController = new CategoryStateManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stateController.releaseAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stateController.resetAll();
    }

    public void register(LaunchStep state, LoadStateCallback callback) {
        stateController.register(state, callback);
    }

    public void updateSelection(LaunchStep state, boolean succeed) {
        // The last selected step is kept before the manager hears whether it succeeded.
        currentState = state;
        stateController.updateSelection(state, succeed);
    }

}
