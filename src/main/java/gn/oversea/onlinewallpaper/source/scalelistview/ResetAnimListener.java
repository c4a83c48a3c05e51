package gn.oversea.onlinewallpaper.source.scalelistview;

import com.c.a.au;
import com.c.a.l;

/**
 * Clears the animating flag when the recovery animation ends or is cancelled, so the next pull can
 * start.
 */
class ResetAnimListener implements l {
    
    final PullScaleListView owner;

    ResetAnimListener(PullScaleListView owner) {
        this.owner = owner;
    }

    @Override
    public void d(au animator) {

    }

    @Override
    public void a(au animator) {
        owner.animating = false;
    }

    @Override
    public void b(au animator) {
        owner.animating = false;
    }

    @Override
    public void c(au animator) {

    }
}
