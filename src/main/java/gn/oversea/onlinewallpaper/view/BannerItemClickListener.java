/*
 * Click handler for banner items: reads the tag stored on the clicked view, logs it, and passes it
 * to the element's handleSupportType.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.util.Logger;

class BannerItemClickListener implements View.OnClickListener {

    final BannerAlbumListItemElement element;

    BannerItemClickListener(BannerAlbumListItemElement element) {
        this.element = element;
    }

    @Override
    public void onClick(View view) {
        Object info = view.getTag();
        Logger.d("BannerAlbumListItemElement", "onClick info=" + info);

        // Views with no tag are only logged, so handleSupportType never receives null.
        if (info != null) {
            element.handleSupportType(info);
        }
    }

}
