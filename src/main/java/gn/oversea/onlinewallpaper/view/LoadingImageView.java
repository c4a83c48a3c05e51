/*
 * Runs a loading animation from the drawable the view was created with, and rewinds it whenever
 * the view stops being visible.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadingImageView extends ImageView {
    private AnimationDrawable animation;

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drawable set at inflation must be an AnimationDrawable, or this cast throws.
        this.animation = (AnimationDrawable) getDrawable();
    }

    public void start() {
        this.animation.start();
    }

    /**
     * Stops the animation only if it is running, but always returns it to frame 0.
     */
    public void stopAndReset() {
        if (this.animation.isRunning()) {
            this.animation.stop();
        }
        this.animation.selectDrawable(0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // a hidden spinner is stopped and rewound to its first frame
        if (visibility != VISIBLE) {
            stopAndReset();
        }
    }
}
