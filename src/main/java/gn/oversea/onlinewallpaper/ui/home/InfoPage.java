/*
 * Info tab inflated from the info layout. On its first selection it only calls the state layer's
 * page-show step.
 */
package gn.oversea.onlinewallpaper.ui.home;

import android.content.Context;
import android.view.View;

import gn.oversea.onlinewallpaper.R;

public class InfoPage extends BasePage {

    public InfoPage(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        return ViewFactory.inflate(context, R.layout.info);
    }

    @Override
    public void onFirstLoad() {
        stateLayer.onPageShow();
    }
}
