package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.activities.WelcomeAnimationActivity;

/**
 * The overrides are the support pager listener callbacks. Only the page selected callback is
 * handled.
 */
class GuidePageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

final GuideLayer layer;

GuidePageListener(GuideLayer guideLayer) {

this.layer = guideLayer;
}

@Override
public void onPageScrollStateChanged(int state) {

}

@Override
public void onPageScrolled(int position, float offset, int offsetPixels) {

}

@Override
public void onPageSelected(int position) {
  ((WelcomeAnimationActivity)this.layer.getContext()).onGuideClick(position);
  this.layer.updateEntryVisibility(position);
  this.layer.updateDots(position);
}
}
