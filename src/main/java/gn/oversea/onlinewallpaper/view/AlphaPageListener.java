/*
 * Forwards each alpha value it receives to the picture selector of the page it was built with.
 */
package gn.oversea.onlinewallpaper.view;

class AlphaPageListener implements AlphaListener {

    final SharePageView page;

    AlphaPageListener(SharePageView page) {
        this.page = page;
    }

    @Override
    public void setAlpha(float value) {
        page.pictureSelector.setAlpha(value);
    }
}
