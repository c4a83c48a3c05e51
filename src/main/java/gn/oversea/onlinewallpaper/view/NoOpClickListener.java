/*
 * Click listener holding a MoreFrameLayer whose onClick does nothing.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

final MoreFrameLayer layer;

NoOpClickListener(MoreFrameLayer moreFrameLayer) {

  layer = moreFrameLayer;
}

@Override
public void onClick(View view) {

}
}
