/*
 * Dispatches header clicks by view id: the logo opens the logo page and the more icon opens the
 * more page, both through the header layer. Any other id is ignored.
 */
package gn.oversea.onlinewallpaper.ui.home;

import android.view.View;

import gn.oversea.onlinewallpaper.R;

class HeaderClickListener implements View.OnClickListener {
    final HeaderLayer layer;
    HeaderClickListener(HeaderLayer l){
        layer = l;
    }
    @Override
    public void onClick(View v) {
            switch(v.getId()){
                case R.id.header_logo:
                    layer.openLogoPage();
                    break;
                case R.id.header_more:
                    layer.openMorePage();
                    break;
            }
    }
}
