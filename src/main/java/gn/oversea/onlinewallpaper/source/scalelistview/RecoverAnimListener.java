package gn.oversea.onlinewallpaper.source.scalelistview;

import com.c.a.au;
import com.c.a.l;

/**
 * Used for the automatic bounce at an edge: when the scale-up ends, it always springs straight
 * back.
 */
class RecoverAnimListener implements l {

    final PullScaleListView owner;

    RecoverAnimListener(PullScaleListView view) {
        this.owner = view;
    }

    @Override
    public void d(au animator) {

    }

    @Override
    public void a(au animator) {
        owner.animating = false;
        owner.recoverScale();
        owner.recoverScaled = true;
    }

    @Override
    public void b(au animator) {
        owner.animating = false;
        owner.recoverScale();
        owner.recoverScaled = true;
    }

    @Override
    public void c(au animator) {

    }
}
