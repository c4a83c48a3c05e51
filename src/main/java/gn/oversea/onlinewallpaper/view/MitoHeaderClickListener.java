/*
 * Handles taps on the mito page header, and views without a tag are ignored. A BannerBean tag
 * opens its album list. Then the shared BI statistics record is cleared and set to action 2. The
 * hot and history buttons also report a banner click and set their module name.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bean.BannerBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;

class MitoHeaderClickListener implements View.OnClickListener {
    final MitoPageHeader header;
    
    MitoHeaderClickListener(MitoPageHeader h) {
        this.header = h;
    }
    
    @Override
    public void onClick(View v) {
        Object o = v.getTag();
        if (o != null) {
            if (o instanceof BannerBean) {
                this.header.openAlbumList((BannerBean) o);
            }
            // The record is shared through StatisticsProxy, so clearing it drops whatever an
            // earlier action left in it.
            BIStatisticsInfo biStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
            biStatisticsInfo.cleadAllData();
            biStatisticsInfo.setAction("2");
            // A tagged view other than these two buttons leaves the record cleared, with only the
            // action set.
            if (v.getId() == R.id.buttonHot) {
                this.header.reportBannerClick("mito_hot");
                biStatisticsInfo.setModular("mitohot");
            } else if (v.getId() == R.id.buttonHistory) {
                this.header.reportBannerClick("mito_history");
                biStatisticsInfo.setModular("mitohistory");
            }
        }
    }
}
