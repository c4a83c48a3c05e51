/*
 * Click handler for the info page header buttons. A view with no tag is ignored, and a BannerBean
 * tag opens that banner's album list. For any tagged view, the shared BI statistics record is
 * cleared and given action "2". The hot and history buttons also report a banner click and set
 * their module name; other ids add nothing more.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bean.BannerBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;

class InfoPageHeaderClickListener implements View.OnClickListener {

    final InfoPageHeader header;

    InfoPageHeaderClickListener(InfoPageHeader infoPageHeader) {
        this.header = infoPageHeader;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            if (tag instanceof BannerBean) {
                BannerBean bannerBean = (BannerBean) tag;
                header.openAlbumList(bannerBean);
            }
            BIStatisticsInfo statisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
            // Clearing first keeps fields left over from an earlier event out of this one, since
            // the record comes from the StatisticsProxy singleton.
            statisticsInfo.cleadAllData();
            statisticsInfo.setAction("2");
            if (view.getId() == R.id.buttonHot) {
                header.reportBannerClick("info_hot");
                statisticsInfo.setModular("infohot");
            } else {
                if (view.getId() == R.id.buttonHistory) {
                    header.reportBannerClick("info_history");
                    statisticsInfo.setModular("infohistory");
                }
            }
        }
    }
}
