/*
 * Shows the style guide when the input text pager reaches page 1: selecting that page reads a
 * saved flag and sets guide state 1 while the flag is unset.
 */
package gn.oversea.onlinewallpaper.view;

import android.support.v4.view.ViewPager;

import gn.oversea.onlinewallpaper.util.SharePrefUtil;

/**
 * Page change listener for the input text pager. Only onPageSelected does anything.
 */
class InputTextPageListener implements ViewPager.OnPageChangeListener {

    final InputTextLayer layer;

    InputTextPageListener(InputTextLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        if (i == 1) {
            // The flag defaults to false, so the guide appears each time until something else
            // saves it as true; this listener never writes it.
            boolean isShowStyleGuideMain = (Boolean) SharePrefUtil.getValue(layer.context, "is_show_style_guide_main_403", false);
            if (!isShowStyleGuideMain) {
                layer.setGuideState(1);
            }
        }
    }
}
