/*
 * Opens the saved startup link when the welcome layer is tapped. If a URL is stored, the pending
 * entry is cancelled. The link opens as a web page when startup_forward is 1, or in a browser
 * otherwise, and the click is then reported.
 */
package gn.oversea.onlinewallpaper.view;

import android.text.TextUtils;
import android.view.View;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;

class StartupUrlClickListener implements View.OnClickListener {
    final WelcomeLayer layer;
    
    StartupUrlClickListener(WelcomeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onClick(View arg0) {
        // startup_forward defaults to 1, so with nothing saved the web page path is used.
        int showtype = ((Integer) SharePrefUtil.getValue(this.layer.getContext(), "startup_forward", Integer.valueOf(1))).intValue();
        String url = (String) SharePrefUtil.getValue(this.layer.getContext(), "startup_url_link", "");
        String title = (String) SharePrefUtil.getValue(this.layer.getContext(), "startup_url_title", "");
        // With no saved URL, the tap does nothing and the pending entry stays scheduled.
        if (!TextUtils.isEmpty(url)) {
            this.layer.cancelPendingEnter();
            if (showtype == 1) {
                this.layer.openWebPage(title, url);
            } else {
                this.layer.openBrowser(title, url);
            }
            this.layer.notifyClicked();
        }
    }
}
