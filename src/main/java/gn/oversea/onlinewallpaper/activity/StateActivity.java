/*
 * Keeps the current ListType and passes transitions to a TaskManager created in onCreate.
 * Subclasses register one LoadStateCallback per ListType through applyStateTransition. setState
 * changes nothing when the type equals the current one, even with refresh true. onPause calls
 * startAll and onDestroy calls stopAll on the manager.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;

import gn.oversea.onlinewallpaper.activity.data.ListType;
import gn.oversea.onlinewallpaper.activity.data.LoadStateCallback;
import gn.oversea.onlinewallpaper.activity.data.TaskManager;
import gn.oversea.onlinewallpaper.util.Logger;

public class StateActivity extends BaseActivity {

    private static final String TAG = "StateActivity";
    private TaskManager stateController;
    private ListType currentState = null;

    public ListType getState() {
        return currentState;
    }

    protected void applyStateTransition(ListType state, LoadStateCallback callback) {
        stateController.register(state, callback);
    }

    public void setState(boolean refresh, ListType type) {
        // Compares by reference; e.g. setting the current type again neither logs nor activates
        // anything.
        if (currentState != type) {
            Logger.d(TAG, "State: Current: " + currentState + ", Next: " + type);
            currentState = type;
            stateController.setActive(refresh, type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so register and setActive work only after onCreate has run.
        stateController = new TaskManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stateController.stopAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stateController.startAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
