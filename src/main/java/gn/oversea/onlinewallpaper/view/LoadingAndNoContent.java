/*
 * Shows one overlay that is either a loading spinner, a no-content view or hidden, driven by a
 * ContentState that is remembered between calls. setState acts only when the state changes.
 * setStateWithText also replaces the message text on every call.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.Logger;

public class LoadingAndNoContent extends FrameLayout {
    private final String tag = "LoadingAndNoContent";
    private LoadingImageView loadingView;
    private TextView textView;
    private View noContentView;
    /**
     * Starts as GONE, so a first setState(GONE) changes nothing.
     */
    private ContentState state;
    /**
     * Cleared in the constructor, so the state log stays off unless this is changed.
     */
    private boolean debugEnabled;

    public LoadingAndNoContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.debugEnabled = false;
        this.state = ContentState.GONE;
    }

    public void setState(ContentState state) {
        if (this.debugEnabled) {
            Logger.d(tag, "mCurrState = " + this.state + " state = " + state);
        }
        // Repeating the current state returns without touching any view.
        if (state != this.state) {
            this.state = state;
            if (state == ContentState.LOADING) {
                setVisibility(VISIBLE);
                this.loadingView.setVisibility(VISIBLE);
                this.loadingView.start();
                this.noContentView.setVisibility(GONE);
            } else if (state == ContentState.NOCONTENT) {
                setVisibility(VISIBLE);
                this.loadingView.setVisibility(GONE);
                this.noContentView.setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * The text is set even when the state did not change.
     */
    public void setStateWithText(ContentState state, String text) {
        setState(state);
        this.textView.setText(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.loadingView = (LoadingImageView) findViewById(R.id.loading);
        this.noContentView = findViewById(R.id.no_content);
        this.textView = (TextView) findViewById(R.id.text);
    }
}
