/*
 * Page change listener that keeps a BannerViewPager's child index, last drag direction and image
 * preloading in step with paging events.
 */
package gn.oversea.onlinewallpaper.view;

class BannerPageChangeListener2 implements PageChangeListener {

final BannerViewPager pager;

BannerPageChangeListener2(BannerViewPager bannerViewPager) {

  pager = bannerViewPager;
}

@Override
public void onPageChanged(int index) {

  // Repeated reports of the same child index are ignored, so the callback below fires only on a
  // real change, and it receives the data index rather than the child index.
  if (index == pager.childIndex) {
    return;
  }
  pager.childIndex = index;
  this.pager.setCurrentPage(this.pager.lastIndex);
  if (pager.pageChangeCallback != null) {
    pager.pageChangeCallback.onIndexSelected(this.pager.dataIndex);
  }
}

@Override
public void onSettled(int index) {

}

@Override
public void onDragDirection(int direction) {

  // lastIndex remembers the last drag direction, so a drag that keeps reporting -1 or 1 preloads
  // the neighbouring banner image once; a 0 resets it so the next drag loads again.
  if ((direction == -1) && (pager.lastIndex != -1)) {
    pager.lastIndex = direction;
    int childIndex = pager.getPrevChildIndex();
    int dataIndex = pager.getPrevDataIndex();
    this.pager.loadBannerImage(dataIndex, childIndex);
  } else if ((direction == 1) && (pager.lastIndex != 1)) {
    pager.lastIndex = direction;
    int childIndex = pager.getNextChildIndex();
    int dataIndex = pager.getNextDataIndex();
    this.pager.loadBannerImage(dataIndex, childIndex);
  } else if (direction == 0) {
    pager.lastIndex = direction;
  }
}
}
