package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.activities.WelcomeAnimationActivity;

/**
 * The a/b overrides are the support pager listener callbacks. Only the page selected callback is
 * handled.
 */
class GuidePageListener implements android.support.v4.view.be {

final GuideLayer layer;

GuidePageListener(GuideLayer guideLayer) {

this.layer = guideLayer;
}

@Override
public void a(int state) {

}

@Override
public void a(int position, float offset, int offsetPixels) {

}

@Override
public void b(int position) {
  ((WelcomeAnimationActivity)this.layer.getContext()).onGuideClick(position);
  this.layer.updateEntryVisibility(position);
  this.layer.updateDots(position);
}
}
