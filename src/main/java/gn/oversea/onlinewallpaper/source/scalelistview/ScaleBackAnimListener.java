package gn.oversea.onlinewallpaper.source.scalelistview;

import com.c.a.au;
import com.c.a.l;

/**
 * Holds the pull scale while the finger is down. If the user has already released, recovery starts
 * at once.
 */
class ScaleBackAnimListener implements l {

    final PullScaleListView owner;

    ScaleBackAnimListener(PullScaleListView view) {
        owner = view;
    }

    @Override
    public void d(au animator) {

    }

    @Override
    public void a(au animator) {
        owner.animating = false;

        if (owner.released) {
            owner.recoverScale();
            owner.recoverScaled = true;
        } else {
            // ACTION_UP sees this flag and runs recoverScale itself.
            owner.recoverScaled = false;
        }
    }

    @Override
    public void b(au animator) {
        owner.animating = false;

        if (owner.released) {
            owner.recoverScale();
            owner.recoverScaled = true;
        } else {
            owner.recoverScaled = false;
        }
    }

    @Override
    public void c(au animator) {

    }

}
