/*
 * Screen showing the more_layout content under a "more" title with a back button, which finishes
 * it. Each time it resumes, it calls clearNewIcons on the MoreFrameLayer.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.view.MoreFrameLayer;

public class MoreActivity extends BaseActivity {
    private View.OnClickListener backListener = new MoreClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);

        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.more);

        findViewById(R.id.back).setOnClickListener(backListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the back id is handled, and it finishes the activity; any other id is ignored.
     */
    void handleClick(int id) {
        switch (id) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Runs on every resume, not just the first, so clearNewIcons is called whenever the screen
     * returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MoreFrameLayer frameLayer = (MoreFrameLayer) findViewById(R.id.frame);
        frameLayer.clearNewIcons();
    }
}
