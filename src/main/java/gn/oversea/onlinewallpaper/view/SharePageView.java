/*
 * Hosts a pager of six share templates above a dot indicator and records which template the user
 * tapped, so that a matching full-size share view can be built. Inflation triggers
 * onFinishInflate, which binds the child views and registers this class as the pager's index,
 * scroll and swap callback. loadTemplates then fills the pager with one ShareTemplateItem per mode
 * and rebuilds the indicator with the same count. A tap reported through onItemClick stores the
 * position in selectedPage and lights the matching dot. createShareView later maps that same index
 * to one of six share_view layouts.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.ui.home.ViewFactory;

public class SharePageView extends FrameLayout implements ItemScrollListener,
        ViewSwapCallback, ViewIndexCallback {
    ImageView pictureSelector;
    /**
     * Name of the share source image that every template item loads; it is appended straight to
     * LOCAL_IMAGE_DIR, so that directory path must end with a separator.
     */
    public static final String LOCAL_IMAGE_NAME = "sharelocalimg.png";
    /**
     * Resolved once, when the class is first loaded, so DeviceStorageManager must already be
     * usable then, and later changes to its thumbnail path are not seen here.
     */
    public static final String LOCAL_IMAGE_DIR = DeviceStorageManager
            .getInstance().getThumbPath();

    private EmotionIndicator indicator;

    /**
     * Number of dots the indicator is rebuilt with; loadTemplates sets it to TEMPLATE_COUNT before
     * updateIndicator reads it.
     */
    private int indicatorCount = 0;

    private PicturePage picturePage = null;

    /**
     * Pages built by loadTemplates; the switches in createTemplateItem and createShareView handle
     * modes 0 to 5, matching this count.
     */
    private static final int TEMPLATE_COUNT = 6;

    /**
     * Index of the tapped template; it stays 0 until onItemClick reports a tap, and
     * createShareView picks its layout from it.
     */
    private int selectedPage = 0;

    /**
     * Clears and resets the pager before adding, so calling this again rebuilds the six pages
     * rather than appending more; it needs picturePage, which is bound in onFinishInflate.
     */
    public void loadTemplates() {
        picturePage.removeAllViews();
        picturePage.reset();
        for (int i = 0; i < TEMPLATE_COUNT; i++) {
            addTemplate(picturePage, i);
        }

        indicatorCount = TEMPLATE_COUNT;
        updateIndicator();
    }

    /**
     * Maps a mode from 0 to 5 onto one of six template layouts, and starts loading the shared
     * local image into the item before it is attached.
     */
    private View createTemplateItem(int mode) {
        ShareTemplateItem item = null;
        switch (mode) {
        case 0:
            item = (ShareTemplateItem) ViewFactory.inflate(getContext(),
                    R.layout.share_local_template1);
            break;
        case 1:
            item = (ShareTemplateItem) ViewFactory.inflate(getContext(),
                    R.layout.share_local_template2);
            break;
        case 2:
            item = (ShareTemplateItem) ViewFactory.inflate(getContext(),
                    R.layout.share_local_template3);
            break;
        case 3:
            item = (ShareTemplateItem) ViewFactory.inflate(getContext(),
                    R.layout.share_local_template4);
            break;
        case 4:
            item = (ShareTemplateItem) ViewFactory.inflate(getContext(),
                    R.layout.share_local_template5);
            break;
        case 5:
            item = (ShareTemplateItem) ViewFactory.inflate(getContext(),
                    R.layout.share_local_template6);
            break;
        default:
            break;
        }

        item.loadWallpaper();

        return item;
    }

    /**
     * Rebuilds the indicator with count dots and activates the first one; with a count of 0 the
     * indicator is left empty and setActivePage is skipped.
     */
    private void resetIndicator(Context ctx, EmotionIndicator indi, int count) {
        indi.removeAllViews();
        for (int i = 0; i < count; ++i) {
            indi.addIndicatorItem();
        }
        if (indi.getChildCount() > 0) {
            indi.setActivePage(0);
        }
    }

    /**
     * Every template gets the same fixed width and height from dimension resources, so all pager
     * pages are the same size.
     */
    private void addTemplate(ViewGroup parent, int mode) {
        View view = createTemplateItem(mode);
        int gw = getResources().getDimensionPixelSize(
                R.dimen.share_pageview_container_w);
        int gh = getResources().getDimensionPixelSize(
                R.dimen.share_pageview_container_h);

        parent.addView(view, new FrameLayout.LayoutParams(gw, gh));
    }

    /**
     * Disables every dot and then enables only the one at page, leaving a single highlighted dot;
     * page is used directly as a child index of the indicator.
     */
    private void highlightIndicator(int page) {
        for (int i = 0; i < indicator.getChildCount(); ++i) {
            View icon = indicator.getChildAt(i);
            icon.setEnabled(false);
        }
        if (indicator.getChildCount() > 0) {
            indicator.getChildAt(page).setEnabled(true);
        }
    }

    public SharePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views exist only once inflation completes, so binding here lets the findViewById
        // lookups find them.
        bindViews();
    }

    private void bindViews() {
        pictureSelector = (ImageView) this.findViewById(R.id.picture_selector);
        indicator = (EmotionIndicator) findViewById(R.id.indicator);
        indicator.setOnScrollListener(new AlphaPageListener(this));

        picturePage = (PicturePage) findViewById(R.id.picture_scroller);
        picturePage.setIndexCallback(this);
        picturePage.setScrollListener(this);

        // The pager starts in NORMAL drag mode at page 0 and is handed the indicator along with
        // this view as its listener.
        picturePage.setState(DragMode.NORMAL, 0);
        picturePage.setListener(this);
        picturePage.setIndicator(indicator);
    }

    private void updateIndicator() {
        resetIndicator(getContext(), indicator, indicatorCount);
    }

    @Override
    public void onItemScrolled(View view, int position, float offset) {

    }

    @Override
    public void onViewSwapped(View prevvious, int which, View current) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicks on a template arrive here; the position becomes the layout choice for
        // createShareView.
        selectedPage = position;
        highlightIndicator(position);
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    /**
     * Inflates the share view matching selectedPage: after a tap on the third template,
     * selectedPage is 2 and share_view3 is used. isMiniMode is passed on through setWechatMode.
     */
    public View createShareView(boolean isMiniMode) {
        ShareViewItem item = null;
        switch (selectedPage) {
        case 0:
            item = (ShareViewItem) ViewFactory.inflate(getContext(),
                    R.layout.share_view1);
            break;
        case 1:
            item = (ShareViewItem) ViewFactory.inflate(getContext(),
                    R.layout.share_view2);
            break;
        case 2:
            item = (ShareViewItem) ViewFactory.inflate(getContext(),
                    R.layout.share_view3);
            break;
        case 3:
            item = (ShareViewItem) ViewFactory.inflate(getContext(),
                    R.layout.share_view4);
            break;
        case 4:
            item = (ShareViewItem) ViewFactory.inflate(getContext(),
                    R.layout.share_view5);
            break;
        case 5:
            item = (ShareViewItem) ViewFactory.inflate(getContext(),
                    R.layout.share_view6);
            break;
        default:
            break;
        }

        item.setWechatMode(isMiniMode);

        return item;
    }
}
