/*
 * Completes a visibility change once an animation ends. On onAnimationEnd each view in tempViews
 * gets tempVisibility, while view and the optional view2 get visibility. Every one of them has its
 * alpha set back to 1.0, so a fade leaves none of them transparent. The start, cancel and repeat
 * callbacks do nothing.
 */
package gn.oversea.onlinewallpaper.activity;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

class HideViewsListener implements Animator.AnimatorListener {
    final BaseDetailActivity activity;

    HideViewsListener(BaseDetailActivity activity, ArrayList tempViews, int tempVisibility, View view, int visibility, View view2) {
        this.activity = activity;
        this.tempViews = tempViews;
        this.tempVisibility = tempVisibility;
        this.view = view;
        this.visibility = visibility;
        this.view2 = view2;
    }

    private final ArrayList tempViews;
    private final int tempVisibility;
    private final View view;
    private final int visibility;
    private final View view2;

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // tempViews is a raw list, so each element is cast to View; a non-View element throws
        // ClassCastException.
        Iterator it = tempViews.iterator();
        while (it.hasNext()) {
            View v2 = (View) it.next();
            v2.setVisibility(tempVisibility);
            v2.setAlpha(1.0f);
        }

        view.setVisibility(visibility);
        view.setAlpha(1.0f);
        // view2 may be null and is then skipped; view has no such check and must not be null.
        if (view2 != null) {
            this.view2.setVisibility(visibility);
            this.view2.setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
