/*
 * Handler that, on any message, reads the stored like count for the layer's wallpaper and shows it
 * in likeCountView.
 */
package gn.oversea.onlinewallpaper.view;

import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;

class LikeCountHandler extends Handler {
    final InfoLikeLayer layer;
    
    LikeCountHandler(InfoLikeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // The key is info_wp_like_count joined with the wallpaper's wp_id; a wallpaper with no
        // saved count shows 0.
        int c = (Integer) SharePrefUtil.getValue(this.layer.getContext(), String.valueOf("info_wp_like_count") + this.layer.wallpaper.wp_id, Integer.valueOf(0));
        this.layer.likeCountView.setText(String.valueOf(c));
    }
}
