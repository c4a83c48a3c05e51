/*
 * Relative layout that inflates its own label and progress bar and acts as a state-driven upgrade
 * button. setState and updateProgress record the current UpgradeState and update the label, and
 * performAction runs the listener registered for that state through setActionForState.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;

import java.util.HashMap;

public class UpgradeButton extends RelativeLayout {
    private TextView label;
    private ProgressBar progressBar;
    private UpgradeState state = null;
    /**
     * One listener per state; registering again for the same state replaces the earlier one.
     */
    private HashMap<UpgradeState, OnTapListener> actions = new HashMap<>(); 

    public UpgradeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.upgrade_button, this);
    }

    public void performAction() {
        // Nothing runs before a state has been set, or when the current state has no listener.
        if (actions.size() > 0 && state != null) {
            OnTapListener t = actions.get(state);
            if (t != null) 
                t.onTap();
        }
    }

    public void updateProgress(int percentage) {
        // Values outside 0 to 100 are ignored and leave the state unchanged; 57, for example,
        // switches to DOWNLOADING and shows "57%".
        if (percentage >= 0 && percentage <= 100) {
            state = UpgradeState.DOWNLOADING;
            label.setText(percentage + "%");
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(percentage);
        }
    }

    public void setState(UpgradeState state) {
        // DOWNLOADING is entered only through updateProgress; passing it here changes nothing.
        if (UpgradeState.DOWNLOADING != state) {
            this.state = state;
            progressBar.setVisibility(View.GONE);
            if (UpgradeState.UPGRADE == state) {
                label.setText(R.string.upgrade);
            } else if (UpgradeState.INSTALL == state) {
                label.setText(R.string.install);
            }
        }
    }

    public void setActionForState(UpgradeState state, OnTapListener action) {
        actions.put(state, action);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        label = (TextView) findViewById(R.id.text);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }
}
