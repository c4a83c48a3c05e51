/*
 * Click handler for share targets, active only when actions are enabled and the tag is an AppInfo.
 * A package name of "more" opens the main share panel through the listener. Otherwise shareType 1
 * shares an image, and any other value shares text.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.adapter.AppInfo;

class ShareToolsClickListener implements View.OnClickListener {

    final ShareToolsUI shareToolsUi;

    ShareToolsClickListener(ShareToolsUI shareToolsUi) {
        this.shareToolsUi = shareToolsUi;
    }

    public void onClick(View v) {

        Object tag = v.getTag();

        Logger.d("ShareToolsUI", "v: " + v + ", tag: " + tag + ", mEnable: " + shareToolsUi.actionEnabled);

        // Taps on views without an AppInfo tag, or taps while actionEnabled is false, are only
        // logged.
        if(tag instanceof AppInfo && shareToolsUi.actionEnabled) {

            // The comparison ignores case, so "More" also matches; when no listener is set, that
            // tap does nothing.
            if("more".equalsIgnoreCase(((AppInfo)tag).componentName.getPackageName())) {
                if(null != shareToolsUi.listener)
                    shareToolsUi.listener.onShareMainShown();
            }else {
                if(shareToolsUi.shareType == 1) {

                    ShareToolsUI.performImageShare(shareToolsUi, (AppInfo)tag, v);
                }else {

                    ShareToolsUI.performTextShare(shareToolsUi, (AppInfo)tag, v);
                }
            }
        }
    }

}
