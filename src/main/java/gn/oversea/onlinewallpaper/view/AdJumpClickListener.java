/*
 * Click handler that sends the banner's ad jump image link to the description content's jumpToUrl.
 */
package gn.oversea.onlinewallpaper.view;

import android.text.TextUtils;
import android.view.View;

import gn.oversea.onlinewallpaper.model.item.BannerInfo;

class AdJumpClickListener implements View.OnClickListener {
    final AdDescriptionContent content;
    final BannerInfo info;
    
    AdJumpClickListener(AdDescriptionContent c, BannerInfo b) {
        this.content = c;
        this.info = b;
    }
    
    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and the empty string alike, so neither of them reaches
        // jumpToUrl.
        if (!TextUtils.isEmpty(this.info.ad_jump_image_link)) {
            this.content.jumpToUrl(this.info.ad_jump_image_link);
        }
    }
}
