/*
 * Drives a fade-out of the layer background: on each animation frame it sets background alpha to
 * one minus the elapsed fraction.
 */
package gn.oversea.onlinewallpaper.view;

import android.animation.ValueAnimator;

class FontEditorFadeListener implements ValueAnimator.AnimatorUpdateListener {

    final FontEditorLayer layer;

    FontEditorFadeListener(final FontEditorLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Uses the fraction, not the animated value, so the animator's value range has no effect;
        // at fraction 0.25 the alpha is 0.75.
        float animValue = animation.getAnimatedFraction();

        layer.setBackgroundAlpha(1.0f - animValue);

    }

}
