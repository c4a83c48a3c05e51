package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Swallows clicks on the content view so they do nothing.
 */
class ContentClickListener implements View.OnClickListener {
    final LogoActivity activity;

    ContentClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
