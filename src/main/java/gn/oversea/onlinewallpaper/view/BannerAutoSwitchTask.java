/*
 * Tick callback that, on each tick, takes the item at the banner pager's current data index and
 * hands it to the pager's item click handling.
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.Logger;

class BannerAutoSwitchTask implements TickCallback {

final BannerViewPager pager;

BannerAutoSwitchTask(BannerViewPager bannerViewPager) {

  pager = bannerViewPager;
}

@Override
public void onTick() {

  // Guards against an index past the end, e.g. index 3 with 3 items: it logs and returns instead
  // of calling get.
  if (this.pager.items.size() <= this.pager.dataIndex) {
    Logger
        .d("BannerViewPager", "mDataList.size=" + this.pager.items.size() + " index=" + this.pager.dataIndex);
    return;
  }
  ItemInfo info = (ItemInfo) this.pager.items.get(this.pager.dataIndex);
  Logger.d("BannerViewPager", " info=" + info);
  this.pager.handleItemClick(info);
}
}
