/*
 * Toggles the like state on each tap. position flips between 0 and 1, liked is true exactly when
 * position is 1, and toggleLike receives the new position.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.util.Logger;

class LikeClickListener implements View.OnClickListener {
    final InfoLikeLayer layer;
    
    LikeClickListener(InfoLikeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onClick(View view) {
        // Any value other than 0 flips to 0, not only the value 1.
        this.layer.position = this.layer.position == 0 ? 1 : 0;
        this.layer.liked = this.layer.position == 1;
        Logger.d("InfoLikeLayer", "onClick mCurrentLikeStatus = " + this.layer.position);
        this.layer.toggleLike(this.layer.position);
    }
}
