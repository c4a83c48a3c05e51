/*
 * Checks resources against the way the code uses them. Each layout is inflated through inflate and
 * check, which assert that every looked-up id exists and has the cast type. checkLoading drives
 * LoadingAndNoContent through its states. LocalDetailActivity is started under Robolectric so its
 * assembled window can be checked too. Further tests pin numeric drawable literals to the
 * generated ids and confirm those drawables decode. Others check string arrays and format strings,
 * and the fonts and HTML in the assets.
 */
package gn.oversea.onlinewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.activity.LocalDetailActivity;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.source.RippleView.RippleView;
import gn.oversea.onlinewallpaper.ui.home.HeaderLayer;
import gn.oversea.onlinewallpaper.util.StatusHelper;
import gn.oversea.onlinewallpaper.view.AdDescriptionContent;
import gn.oversea.onlinewallpaper.view.ArcMenu;
import gn.oversea.onlinewallpaper.view.BannerAlbumListItemElement;
import gn.oversea.onlinewallpaper.view.BannerView;
import gn.oversea.onlinewallpaper.view.BannerViewPager;
import gn.oversea.onlinewallpaper.view.BaseGridView;
import gn.oversea.onlinewallpaper.view.BaseListView;
import gn.oversea.onlinewallpaper.view.BaseScrollView;
import gn.oversea.onlinewallpaper.view.CategoryElement;
import gn.oversea.onlinewallpaper.view.CategoryLayer;
import gn.oversea.onlinewallpaper.view.CategoryListView;
import gn.oversea.onlinewallpaper.view.ContentState;
import gn.oversea.onlinewallpaper.view.CropImageView;
import gn.oversea.onlinewallpaper.view.CustomItem;
import gn.oversea.onlinewallpaper.view.CustomViewPager;
import gn.oversea.onlinewallpaper.view.CutImageView;
import gn.oversea.onlinewallpaper.view.DetailChange;
import gn.oversea.onlinewallpaper.view.DetailContentLayer;
import gn.oversea.onlinewallpaper.view.EmotionElementContent;
import gn.oversea.onlinewallpaper.view.EmotionHeadView;
import gn.oversea.onlinewallpaper.view.EmotionIndicator;
import gn.oversea.onlinewallpaper.view.EmotionLayer;
import gn.oversea.onlinewallpaper.view.EmotionVerLayer;
import gn.oversea.onlinewallpaper.view.EmotionVerPage;
import gn.oversea.onlinewallpaper.view.FeedbackElement;
import gn.oversea.onlinewallpaper.view.FeedbackLayer;
import gn.oversea.onlinewallpaper.view.FeedbackNewIcon;
import gn.oversea.onlinewallpaper.view.FontEditorLayer;
import gn.oversea.onlinewallpaper.view.FontEditorLayerBackgroundView;
import gn.oversea.onlinewallpaper.view.FontTextView;
import gn.oversea.onlinewallpaper.view.HeaderIndicator;
import gn.oversea.onlinewallpaper.view.ImageEditorLayer;
import gn.oversea.onlinewallpaper.view.InfoElement;
import gn.oversea.onlinewallpaper.view.InfoElementContent;
import gn.oversea.onlinewallpaper.view.InfoLayer;
import gn.oversea.onlinewallpaper.view.InfoLikeLayer;
import gn.oversea.onlinewallpaper.view.InfoListDetailElement;
import gn.oversea.onlinewallpaper.view.InfoListElementContent;
import gn.oversea.onlinewallpaper.view.InfoPage;
import gn.oversea.onlinewallpaper.view.InfoPageFooter;
import gn.oversea.onlinewallpaper.view.InfoPageHeader;
import gn.oversea.onlinewallpaper.view.InputSelectTabLayer;
import gn.oversea.onlinewallpaper.view.InputTextLayer;
import gn.oversea.onlinewallpaper.view.LeftDetailElement;
import gn.oversea.onlinewallpaper.view.LikeElementContent;
import gn.oversea.onlinewallpaper.view.LikeLayer;
import gn.oversea.onlinewallpaper.view.ListDetailElement;
import gn.oversea.onlinewallpaper.view.ListDetailLayer;
import gn.oversea.onlinewallpaper.view.ListElementContent;
import gn.oversea.onlinewallpaper.view.LoadingAndNoContent;
import gn.oversea.onlinewallpaper.view.LoadingImageView;
import gn.oversea.onlinewallpaper.view.LocalElementContent;
import gn.oversea.onlinewallpaper.view.LocalLayer;
import gn.oversea.onlinewallpaper.view.MitoElement;
import gn.oversea.onlinewallpaper.view.MitoElementContent;
import gn.oversea.onlinewallpaper.view.MitoLayer;
import gn.oversea.onlinewallpaper.view.MitoPage;
import gn.oversea.onlinewallpaper.view.MitoPageFooter;
import gn.oversea.onlinewallpaper.view.MitoPageHeader;
import gn.oversea.onlinewallpaper.view.MoreFrameLayer;
import gn.oversea.onlinewallpaper.view.MoreIcon;
import gn.oversea.onlinewallpaper.view.PicturePage;
import gn.oversea.onlinewallpaper.view.ProgressWebView;
import gn.oversea.onlinewallpaper.view.SharePageView;
import gn.oversea.onlinewallpaper.view.ShareSubUIPager;
import gn.oversea.onlinewallpaper.view.ShareTemplateItem;
import gn.oversea.onlinewallpaper.view.ShareToolsMainUI;
import gn.oversea.onlinewallpaper.view.ShareToolsSubUI;
import gn.oversea.onlinewallpaper.view.ShareViewItem;
import gn.oversea.onlinewallpaper.view.TelneTiaDownloadButton;
import gn.oversea.onlinewallpaper.view.UpdateNewIcon;
import gn.oversea.onlinewallpaper.view.UpgradeButton;
import gn.oversea.onlinewallpaper.view.WallpaperInfoLayer;
import gn.oversea.onlinewallpaper.view.WelcomeLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The resources as the code reads them: each layout inflates with the views the code looks up, of
 * the types it casts them to; the drawables opened by number keep their numbers; the values and
 * assets have the form the code expects.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * The Robolectric application. It serves as the default inflation context and as the source of
     * resource entry names in messages.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Inflates the layout and checks each (id, type) pair; returns the root. */
    private View inflate(int layout, Object... idsAndTypes) {
        // The overload that takes a context lets layouts needing an activity, such as input_layer,
        // be inflated with one.
        return inflate(app, layout, idsAndTypes);
    }

    private View inflate(Context context, int layout, Object... idsAndTypes) {
        // Inflating with a null parent returns the layout's root itself. A root id or root type
        // can therefore be asserted directly on the returned view.
        View root = LayoutInflater.from(context).inflate(layout, null);
        // The layout's entry name prefixes every message, for example "feedback/edit_text
        // missing".
        return check(root, app.getResources().getResourceEntryName(layout), idsAndTypes);
    }

    /** Checks that each id under root names a view of the given type; returns the root. */
    private View check(View root, String name, Object... idsAndTypes) {
        // Arguments alternate between an Integer id and a Class. An odd count fails on the last
        // index, and a swapped pair fails with a ClassCastException.
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            int id = (Integer) idsAndTypes[i];
            Class<?> type = (Class<?>) idsAndTypes[i + 1];
            // findViewById matches the root too, so an id on the root view itself passes.
            View v = root.findViewById(id);
            String what = name + "/" + app.getResources().getResourceEntryName(id);
            assertNotNull(what + " missing", v);
            // isInstance accepts subclasses, so View.class asserts only that the id is present.
            assertTrue(what + " is " + v.getClass().getName() + ", not " + type.getName(), type.isInstance(v));
        }
        return root;
    }

    /** The LoadingAndNoContent the code finds under this id shows its loading and no-content states. */
    private void checkLoading(View root, int id) {
        // Cast without a check: if the id names some other view, the test fails with a
        // ClassCastException.
        LoadingAndNoContent loading = (LoadingAndNoContent) root.findViewById(id);
        // The no-content state with a message must leave the view visible.
        loading.setStateWithText(ContentState.NOCONTENT, "none");
        assertEquals(View.VISIBLE, loading.getVisibility());
        loading.setState(ContentState.LOADING);
        // In the loading state the first child must be a LoadingImageView and visible. The spinner
        // therefore has to stay at index 0.
        View spinner = ((ViewGroup) loading).getChildAt(0);
        assertTrue(spinner instanceof LoadingImageView);
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }

    @Test
    public void layoutsInflateWithTheViewsTheCodeCasts() {
        // Views that are only clicked are checked as View, and text targets as TextView.
        inflate(R.layout.about_wallpaper, R.id.about_bg_image, ImageView.class, R.id.about_logo_image, ImageView.class,
                R.id.back, View.class, R.id.title, TextView.class, R.id.about_version, TextView.class);
        inflate(R.layout.album_activity, R.id.photo_grid, GridView.class, R.id.title, TextView.class,
                R.id.album_name, TextView.class, R.id.bottom_layout, View.class, R.id.albums_container, ViewGroup.class,
                R.id.transport_view, View.class, R.id.album_list, ListView.class, R.id.back, View.class);
        inflate(R.layout.album_grid_item, R.id.photo_img, ImageView.class, R.id.no_content, TextView.class);
        inflate(R.layout.album_list_item, R.id.album_img, ImageView.class, R.id.album_name_text, TextView.class,
                R.id.album_selected, ImageView.class);
        // This layout hosts a ListDetailLayer plus the shared loading view found by id.
        checkLoading(inflate(R.layout.banner_album_list_activity, R.id.back, View.class, R.id.title, TextView.class,
                R.id.list_detail_layer, ListDetailLayer.class), R.id.loading_and_nocontent);
        checkLoading(inflate(R.layout.list_detail, R.id.back, View.class, R.id.title, TextView.class,
                R.id.list_detail_layer, ListDetailLayer.class, R.id.filter, View.class, R.id.category_orien, View.class,
                R.id.select_text, TextView.class), R.id.loading_and_nocontent);
        // The root itself must be the custom row class, because adapters cast the inflated view.
        // CategoryAdapter, for example, casts to CategoryElement.
        assertTrue(inflate(R.layout.category_item, R.id.image, ImageView.class) instanceof CategoryElement);
        assertTrue(inflate(R.layout.custom_item, R.id.image, ImageView.class, R.id.alphaView, View.class)
                instanceof CustomItem);
        inflate(R.layout.feedback, R.id.back, View.class, R.id.title, TextView.class, R.id.submit, View.class,
                R.id.content, FeedbackLayer.class, R.id.empty, ImageView.class, R.id.fb_vertical, View.class,
                R.id.edit_text, EditText.class);
        assertTrue(inflate(R.layout.feedback_item, R.id.title, TextView.class, R.id.qus_time, TextView.class,
                R.id.content, TextView.class, R.id.ans_time, TextView.class) instanceof FeedbackElement);
        // Template i and share view i are read at the same index. Both arrays must keep six
        // entries in matching order for the loop below.
        int[] templates = {R.layout.share_local_template1, R.layout.share_local_template2, R.layout.share_local_template3,
                R.layout.share_local_template4, R.layout.share_local_template5, R.layout.share_local_template6};
        int[] shareViews = {R.layout.share_view1, R.layout.share_view2, R.layout.share_view3, R.layout.share_view4,
                R.layout.share_view5, R.layout.share_view6};
        for (int i = 0; i < 6; i++) {
            assertTrue(inflate(templates[i], R.id.wallpaper, ImageView.class, R.id.alphaView, View.class)
                    instanceof ShareTemplateItem);
            assertTrue(inflate(shareViews[i], R.id.wallpaper, ImageView.class, R.id.whitebg, ImageView.class,
                    R.id.wechatWhitebg, ImageView.class, R.id.alphaView, View.class) instanceof ShareViewItem);
        }
        // The editor root must be FontEditorLayer, and its font child a FontTextView.
        assertTrue(inflate(R.layout.font_editor_layer, R.id.font, FontTextView.class, R.id.del, View.class,
                R.id.bg, FontEditorLayerBackgroundView.class) instanceof FontEditorLayer);
        assertTrue(inflate(R.layout.share_content_layout, R.id.above, LinearLayout.class, R.id.below,
                LinearLayout.class) instanceof ShareToolsSubUI);
        // The web view screen carries both the like bar and the share panels, each with its own
        // types.
        inflate(R.layout.infowp_webview_activity, R.id.back, View.class, R.id.title, TextView.class,
                R.id.webview, ProgressWebView.class, R.id.infolike, InfoLikeLayer.class, R.id.likeButton, Button.class,
                R.id.shareButton, Button.class, R.id.likeNumber, TextView.class, R.id.share_mask, View.class,
                R.id.share_main_ui, ShareToolsMainUI.class, R.id.share_sub, View.class,
                R.id.share_sub_ui, ShareSubUIPager.class);
        inflate(R.layout.category_filter_list, R.id.first, View.class, R.id.next, View.class, R.id.third, View.class,
                R.id.first_text, TextView.class, R.id.next_text, TextView.class, R.id.third_text, TextView.class,
                R.id.root, View.class);
        View cleaning = inflate(R.layout.clean_cache_progress_view, R.id.progress, View.class);
        // progress_image is searched inside the progress view, so it must be a descendant of it,
        // not a sibling.
        assertNotNull(cleaning.findViewById(R.id.progress).findViewById(R.id.progress_image));
        inflate(R.layout.common_webview_activity, R.id.back, View.class, R.id.webview, ProgressWebView.class,
                R.id.title, TextView.class);
        inflate(R.layout.confirm_clean_cache_dialog, R.id.buttonCancle, View.class, R.id.buttonYes, View.class,
                R.id.root, View.class, R.id.contentLayout, View.class);
        View crop = inflate(R.layout.crop, R.id.image, CutImageView.class, R.id.display_crop, CropImageView.class,
                R.id.save, View.class, R.id.cancel, View.class);
        // The cut view must sit directly in a FrameLayout.
        assertTrue(crop.findViewById(R.id.image).getParent() instanceof FrameLayout);
        inflate(R.layout.essay_select_list_item, R.id.selectIco, ImageView.class, R.id.essayContent, TextView.class);
        inflate(R.layout.font_select_list_item, R.id.selectIco, ImageView.class, R.id.fontName, TextView.class,
                R.id.relativeFontInfo, View.class, R.id.relativeMoreInfo, View.class, R.id.btMore, ImageView.class,
                R.id.delIco, ImageView.class, R.id.delBt, Button.class);
        inflate(R.layout.grid_item, R.id.image, ImageView.class, R.id.text, TextView.class);
        View finger = inflate(R.layout.info_finger_point_layer, R.id.finger, ImageView.class);
        // The finger image must inflate as an AnimationDrawable rather than a still image.
        assertTrue(((ImageView) finger.findViewById(R.id.finger)).getDrawable() instanceof AnimationDrawable);
        // The editor's three tab layouts each supply the list, grid or scroll view, and the seek
        // bars and buttons, that the code looks up.
        inflate(R.layout.input_layer_select_tab1, R.id.essayListView, BaseListView.class,
                R.id.essayNoContent, TextView.class);
        inflate(R.layout.input_layer_select_tab2, R.id.fontGridView, BaseGridView.class,
                R.id.textViewSdcardDisable, TextView.class);
        inflate(R.layout.input_layer_select_tab3, R.id.scrollView, BaseScrollView.class,
                R.id.textSizeSeekBar, SeekBar.class, R.id.textColorSeekBar, SeekBar.class,
                R.id.opacityValue, TextView.class, R.id.btnSmallerOpacity, Button.class,
                R.id.btnBigerOpacity, Button.class, R.id.btnRightPadding, Button.class,
                R.id.btnCenterPadding, Button.class, R.id.btnLeftPadding, Button.class);
        // Each indicator item has a normal image and an active image.
        inflate(R.layout.item_scroll_indicator, R.id.view_normal, ImageView.class, R.id.view_activite, ImageView.class);
        // The like and local pages each pair their layer with the shared loading view.
        checkLoading(inflate(R.layout.like_group, R.id.like_layer, LikeLayer.class), R.id.loading_and_nocontent);
        checkLoading(inflate(R.layout.local_group, R.id.local_layer, LocalLayer.class), R.id.loading_and_nocontent);
        inflate(R.layout.loading_progress_view, R.id.progress, View.class, R.id.content, TextView.class);
        // The header indicator and the CustomViewPager share this layout with the title bar.
        inflate(R.layout.logo_layout, R.id.title, TextView.class, R.id.back, View.class, R.id.delete, View.class,
                R.id.header_state, HeaderIndicator.class, R.id.state_left, TextView.class,
                R.id.state_right, TextView.class, R.id.view_pager, CustomViewPager.class);
        inflate(R.layout.mito_banner_element, R.id.image, ImageView.class);
        inflate(R.layout.more_font_layout, R.id.title, TextView.class, R.id.back, View.class,
                R.id.telneTiaListView, BaseListView.class, R.id.telneTiaNoContent, TextView.class);
        // The download button in each row must be a TelneTiaDownloadButton.
        inflate(R.layout.more_font_list_item, R.id.btDownload, TelneTiaDownloadButton.class,
                R.id.selectIco, ImageView.class, R.id.fontName, TextView.class);
        // "loading" names the LoadingAndNoContent itself here, while it looks up its own child "loading"
        checkLoading(inflate(R.layout.saving_progress_view), R.id.loading);
        // The agreement view has its text and both answer buttons.
        inflate(R.layout.share_agreement_view, R.id.shareAgreementContent, TextView.class, R.id.agree, View.class,
                R.id.disAgree, View.class);
        View tab = inflate(R.layout.sub_tab_item, R.id.tab_parent, View.class, R.id.tab_line, View.class,
                R.id.tab_text, TextView.class);
        // Layout params take the class of the parent, so these asserts pin both views inside a
        // RelativeLayout.
        assertTrue(tab.findViewById(R.id.tab_parent).getLayoutParams() instanceof RelativeLayout.LayoutParams);
        assertTrue(tab.findViewById(R.id.tab_line).getLayoutParams() instanceof RelativeLayout.LayoutParams);
        // This layout needs the tab widget under the framework's own tabs id.
        View tabs = inflate(R.layout.tab_viewpager_content, R.id.scroll_view, HorizontalScrollView.class,
                R.id.tabhost, TabHost.class, android.R.id.tabs, TabWidget.class, R.id.pager, ViewPager.class);
        ((TabHost) tabs.findViewById(R.id.tabhost)).setup();
        // The delete dialog and the clean-cache dialog use the same root and contentLayout ids.
        inflate(R.layout.ui_delete, R.id.delYes, View.class, R.id.delNo, View.class, R.id.root, View.class,
                R.id.contentLayout, View.class);
        inflate(R.layout.update_force_version_dialog, R.id.content, TextView.class, R.id.buttonNow, View.class);
        inflate(R.layout.update_version_dialog, R.id.content, TextView.class, R.id.title, TextView.class,
                R.id.buttonLater, View.class, R.id.buttonNow, View.class);
        // The upgrade screen must hold an UpgradeButton under the upgrade id.
        View upgrade = inflate(R.layout.upgrade, R.id.back, View.class, R.id.title, TextView.class,
                R.id.version, TextView.class, R.id.size, TextView.class, R.id.update_img_view, ImageView.class,
                R.id.update_img_empty_view, ImageView.class, R.id.upgrade, UpgradeButton.class);
        assertTrue(upgrade.findViewById(R.id.update_img_view).getLayoutParams() instanceof RelativeLayout.LayoutParams);
        View button = upgrade.findViewById(R.id.upgrade);
        // The button's own text and progress bar must be inside it.
        assertTrue(button.findViewById(R.id.text) instanceof TextView);
        assertTrue(button.findViewById(R.id.progressBar) instanceof ProgressBar);

        // merged into a GreyProgressView, which spins progress_image
        LinearLayout grey = new LinearLayout(app);
        // A layout with a merge root needs a parent to inflate into. Any ViewGroup serves here.
        LayoutInflater.from(app).inflate(R.layout.grey_progress_view, grey);
        assertNotNull(grey.findViewById(R.id.progress_image));

        // The id is spelled cagegory_list in the resources and is used as it stands.
        View category = inflate(R.layout.category, R.id.cagegory_list, CategoryListView.class);
        assertTrue(category instanceof CategoryLayer);
        View emotion = inflate(R.layout.emotion, R.id.layer_ver, EmotionVerLayer.class,
                R.id.picture_page, EmotionVerPage.class);
        assertTrue(emotion instanceof EmotionLayer);
        // EmotionVerLayer hides its siblings through its parent, the StateLayer
        assertTrue(emotion.findViewById(R.id.layer_ver).getParent() == emotion);
        // Each home page layout's root must be the page's layer class.
        View info = inflate(R.layout.info, R.id.info_page, InfoPage.class);
        assertTrue(info instanceof InfoLayer);
        View mito = inflate(R.layout.mito, R.id.mito_page, MitoPage.class);
        assertTrue(mito instanceof MitoLayer);
        // All four home pages carry the loading view under the same id.
        for (View page : new View[] {category, emotion, info, mito}) {
            checkLoading(page, R.id.loading_and_nocontent);
        }
        // The home layout's header must be a HeaderLayer, and the more icon a MoreIcon.
        inflate(R.layout.wallpaper_home, R.id.home_root, ViewGroup.class, R.id.home_header, HeaderLayer.class,
                R.id.header_logo, View.class, R.id.header_more, MoreIcon.class, R.id.new_icon, View.class,
                R.id.guide_block, View.class, R.id.btGotIt, View.class);
        // The welcome layout holds both the normal view and the ad view, with the skip button and
        // every image the welcome layer sets.
        inflate(R.layout.entry_layout, R.id.welcome, WelcomeLayer.class, R.id.normalLayout, View.class,
                R.id.adLayout, View.class, R.id.background_image, ImageView.class, R.id.light, ImageView.class,
                R.id.image1, ImageView.class, R.id.image2, ImageView.class, R.id.image3, ImageView.class,
                R.id.logo, ImageView.class, R.id.back, ImageView.class, R.id.front, ImageView.class,
                R.id.ad_image, ImageView.class, R.id.ad_logo, ImageView.class, R.id.skipButton, Button.class,
                R.id.logo_layout, View.class, R.id.logo_layout_inner, View.class);
        // The more screen's two new-item badges must be UpdateNewIcon and FeedbackNewIcon.
        inflate(R.layout.more_layout, R.id.title, TextView.class, R.id.back, View.class, R.id.frame, MoreFrameLayer.class,
                R.id.upgrade, View.class, R.id.feedback, View.class, R.id.about, View.class, R.id.cleancache, View.class,
                R.id.upgrade_progress, View.class, R.id.new_upgrade_icon, UpdateNewIcon.class,
                R.id.new_feedback_icon, FeedbackNewIcon.class, R.id.cache_size, TextView.class, R.id.text, TextView.class,
                R.id.progress_image, View.class);
        assertTrue(inflate(R.layout.banner_album_list_item, R.id.image, ImageView.class, R.id.month_container, View.class,
                R.id.empty_view, View.class, R.id.month, TextView.class) instanceof BannerAlbumListItemElement);
        // cell, row and leftRow are reused id sets. A cell has two elements, while a row adds a
        // third element and the info flag.
        Object[] cell = {R.id.element_1, View.class, R.id.element_2, View.class, R.id.background, ImageView.class};
        Object[] row = {R.id.element_1, View.class, R.id.element_2, View.class, R.id.element_3, View.class,
                R.id.infoFlag, View.class, R.id.background, ImageView.class};
        Object[] leftRow = {R.id.content_container, View.class, R.id.day, TextView.class, R.id.month, TextView.class};
        int[] leftItems = {R.layout.emotion_detail_item, R.layout.like_detail_item, R.layout.local_detail_item};
        Class<?>[] leftContents = {EmotionElementContent.class, LikeElementContent.class, LocalElementContent.class};
        View item = null;
        // Each left detail item needs the row ids and the date ids. After the loop, item holds the
        // last layout, local_detail_item, so the local checks below depend on this order.
        for (int i = 0; i < 3; i++) {
            item = inflate(leftItems[i], R.id.left_element_item, leftContents[i]);
            assertTrue(item instanceof LeftDetailElement);
            check(item, "left item", row);
            check(item, "left item", leftRow);
        }
        // the local row: its cells have a selection mask, and LocalFragment looks for the row as child 0
        check(item, "local_detail_item", R.id.masking, View.class);
        assertTrue(((ViewGroup) item).getChildAt(0) instanceof LocalElementContent);
        // The emotion header needs the indicator and the PicturePage that HorPagedView-style pages
        // report to.
        assertTrue(inflate(R.layout.emotion_head_view, R.id.indicator, EmotionIndicator.class,
                R.id.picture_scroller, PicturePage.class) instanceof EmotionHeadView);
        assertTrue(check(inflate(R.layout.info_item, R.id.content, InfoElementContent.class), "info_item", cell)
                instanceof InfoElement);
        // The ad ids are shared by the info list item and the plain list item, and both are
        // checked below.
        Object[] ad = {R.id.ad, AdDescriptionContent.class, R.id.ad_image, ImageView.class,
                R.id.decription, TextView.class, R.id.layoutDecription, View.class, R.id.ad_detail, ImageView.class,
                R.id.ad_jump_image, ImageView.class, R.id.ad_empty_view, View.class};
        View infoList = check(inflate(R.layout.info_list_detail_item, R.id.mito_element_item,
                InfoListElementContent.class, R.id.title, View.class), "info_list_detail_item", cell);
        assertTrue(check(infoList, "info_list_detail_item", ad) instanceof InfoListDetailElement);
        View list = check(inflate(R.layout.list_detail_item, R.id.mito_element_item, ListElementContent.class),
                "list_detail_item", row);
        assertTrue(check(list, "list_detail_item", ad) instanceof ListDetailElement);
        for (View adItem : new View[] {infoList, list}) {
            // AdDescriptionContent sizes these through LinearLayout params
            assertTrue(adItem.findViewById(R.id.ad_detail).getLayoutParams() instanceof LinearLayout.LayoutParams);
            assertTrue(adItem.findViewById(R.id.ad_jump_image).getLayoutParams() instanceof LinearLayout.LayoutParams);
        }
        assertTrue(check(inflate(R.layout.mito_item, R.id.content, MitoElementContent.class), "mito_item", row)
                instanceof MitoElement);
        // The info header and the mito header must offer the same ids and types.
        Object[] header = {R.id.banner, BannerView.class, R.id.indicator, LinearLayout.class,
                R.id.view_pager, BannerViewPager.class, R.id.day, TextView.class, R.id.album, View.class,
                R.id.buttonHot, Button.class, R.id.buttonHistory, Button.class};
        assertTrue(inflate(R.layout.info_page_header, header) instanceof InfoPageHeader);
        assertTrue(inflate(R.layout.mito_page_header, header) instanceof MitoPageHeader);
        // The footers only need their container.
        assertTrue(inflate(R.layout.info_page_footer, R.id.container, View.class) instanceof InfoPageFooter);
        assertTrue(inflate(R.layout.mito_page_footer, R.id.container, View.class) instanceof MitoPageFooter);

        // A LocalInfo whose path names a file that is never created, so the screen opens without
        // an image to show.
        LocalInfo local = new LocalInfo();
        local.wallpaper_id = 1;
        local.path = new File(app.getFilesDir(), "none.png").getPath();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_iteminfo", local);
        // Built with the same extras the detail screen reads: the item under "bundle_iteminfo"
        // inside a "bundle" extra. The source is 0, the local code from
        // StatusHelper.getCurrentStatus.
        Intent intent = new Intent(app, LocalDetailActivity.class).putExtra("bundle", bundle)
                .putExtra("source", StatusHelper.getCurrentStatus());
        // setup() runs the activity through create, start and resume, so the whole window is built
        // before the decor view is searched.
        Activity detail = Robolectric.buildActivity(LocalDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The search starts from the decor view, because the detail screen's views sit in the
        // window and not in a single inflated layout.
        check(root, "detail", R.id.loading, LoadingAndNoContent.class, R.id.editor_layer, ImageEditorLayer.class,
                R.id.contentView, DetailContentLayer.class, R.id.change, DetailChange.class,
                R.id.settings, ArcMenu.class, R.id.settingsButton, View.class, R.id.share, View.class,
                R.id.like, View.class, R.id.info, ImageView.class, R.id.wallpaperInfo, View.class,
                R.id.wallpaperOtherInfo, View.class, R.id.back, View.class,
                R.id.wallpaper_info_mask, WallpaperInfoLayer.class, R.id.sizeValue, TextView.class,
                R.id.downloadsValue, TextView.class, R.id.timeValue, TextView.class, R.id.uploadByValue, TextView.class,
                R.id.operator_container, View.class, R.id.header, View.class, R.id.guide, View.class,
                R.id.btDetailGotIt, View.class, R.id.guide_image_top, ImageView.class, R.id.share_mask, View.class,
                R.id.share_main_ui, ShareToolsMainUI.class, R.id.above, LinearLayout.class,
                R.id.below, LinearLayout.class, R.id.share_sub, View.class, R.id.share_sub_ui, ShareSubUIPager.class,
                R.id.share_template_mask, SharePageView.class, R.id.picture_selector, ImageView.class,
                R.id.indicator, EmotionIndicator.class, R.id.picture_scroller, PicturePage.class);
        // The detail screen's loading view lives under the loading id, not loading_and_nocontent.
        checkLoading(root, R.id.loading);
        // These children are searched only inside their own parent, because ids such as title and
        // image repeat elsewhere on the screen.
        check(root.findViewById(R.id.change), "detail/change", R.id.title, TextView.class);
        check(root.findViewById(R.id.share), "detail/share", R.id.image, ImageView.class);
        check(root.findViewById(R.id.like), "detail/like", R.id.image, ImageView.class);
        // the ArcMenu's toggle is its child 0
        assertEquals(R.id.settingsButton, ((ViewGroup) root.findViewById(R.id.settings)).getChildAt(0).getId());

        // Inflated with the activity as the context, so its views are built with the activity and
        // its theme.
        View input = inflate(detail, R.layout.input_layer, R.id.input_content, EditText.class,
                R.id.layoutInputText, RelativeLayout.class, R.id.inputSelectTabLayer, InputSelectTabLayer.class,
                R.id.text1, RippleView.class, R.id.text2, RippleView.class, R.id.text3, RippleView.class,
                R.id.inputselecttablayer_viewPager, ViewPager.class, R.id.input_start, View.class,
                R.id.btDel, ImageView.class, R.id.btBigDel, Button.class, R.id.input_finish, View.class,
                R.id.otherView, View.class, R.id.guide, View.class, R.id.btStyleGotIt, View.class,
                R.id.input_style_guide_layer, View.class);
        // The input layout's root must be the InputTextLayer itself.
        assertTrue(input instanceof InputTextLayer);
        // their heights are set through RelativeLayout params
        assertTrue(input.findViewById(R.id.layoutInputText).getLayoutParams() instanceof RelativeLayout.LayoutParams);
        assertTrue(input.findViewById(R.id.inputSelectTabLayer).getLayoutParams() instanceof RelativeLayout.LayoutParams);
    }

    @Test
    public void drawablesOpenedByNumberKeepTheirNumbersAndAreBitmaps() throws Exception {
        // These literals must equal the generated drawable ids. Adding or renaming a drawable can
        // shift the ids, and this test then fails.
        Resources res = app.getResources();
        // "drawable://<id>" literals in AboutWallpaper, PhotoItemHolder, FeedbackActivity, WelcomeLayer
        int[] ids = {2130837504, 2130837528, 2130837611, 2130837823};
        assertEquals(R.drawable.about_logo, ids[0]);
        assertEquals(R.drawable.album_camera, ids[1]);
        assertEquals(R.drawable.feedback_empty, ids[2]);
        assertEquals(R.drawable.wallpaper_background, ids[3]);
        for (int id : ids) {
            // openRawResource returns the file's bytes. A null decode means the drawable is not a
            // bitmap file, for example an XML drawable.
            try (InputStream in = res.openRawResource(id)) {
                assertNotNull(res.getResourceEntryName(id), BitmapFactory.decodeStream(in));
            }
        }
        // decoded as bitmaps by InputSelectTabLayer and WallpaperUtil
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.color_pick_ico));
        // This drawable only needs a positive intrinsic size, whatever its type.
        assertTrue(res.getDrawable(R.drawable.icon_mask_default).getIntrinsicWidth() > 0);
    }

    @Test
    public void valuesHaveTheFormTheCodeReads() {
        Resources res = app.getResources();
        // Each share tool entry must have the "package/class" form that unflattenFromString
        // parses. It returns null without the slash.
        String[] tools = res.getStringArray(R.array.share_tools);
        String[] titles = res.getStringArray(R.array.share_tools_title);
        // ShareToolsMainUI pairs title i with tool i and with one of its 8 icons
        assertTrue(titles.length <= 8 && tools.length >= titles.length);
        for (String tool : tools) {
            ComponentName component = ComponentName.unflattenFromString(tool);
            assertNotNull(tool, component);
        }
        // Reading index 7 requires at least eight tool entries. The eighth must name the package
        // "more".
        assertEquals("more", ComponentName.unflattenFromString(tools[7]).getPackageName());
        // size_mb must produce the number directly followed by MB, with no space. size_kb only has
        // to include the number.
        assertEquals("5.2MB", String.format(res.getString(R.string.size_mb), "5.2"));
        assertTrue(String.format(res.getString(R.string.size_kb), "123.4").contains("123.4"));
        // compared with a storage volume description whose spaces are removed
        assertFalse(res.getString(R.string.sd_card_title).contains(" "));
        // ArcMenu switches on these indexes: 0 the position enum, 1 the radius
        assertEquals(0, R.styleable.ArcMenu2_position);
        assertEquals(1, R.styleable.ArcMenu2_radius);
    }

    @Test
    public void assetsTheCodeOpensAreThere() throws Exception {
        // Only the top level of the assets is listed, so fonts in subfolders are not counted.
        String[] names = app.getAssets().list("");
        int fonts = 0;
        for (String name : names) {
            if (name.endsWith(".ttf")) {
                fonts++;
                byte[] head = new byte[4];
                try (InputStream in = app.getAssets().open(name)) {
                    // A font shorter than four bytes fails here, before its header is compared.
                    assertEquals(4, in.read(head));
                }
                // Every .ttf file must begin with these four bytes, which the assertion message
                // treats as the TrueType header.
                assertTrue(name + " is no TrueType font", Arrays.equals(new byte[] {0, 1, 0, 0}, head));
            }
        }
        // Both named fonts count toward fonts, so a count of 3 leaves at least two files once
        // Roboto-Regular.ttf is excluded.
        assertTrue(Arrays.asList(names).containsAll(Arrays.asList("Roboto-Regular.ttf", "DroidSansFallback.ttf")));
        // Roboto-Regular.ttf is left out of the local fonts; at least one must remain
        assertTrue(fonts >= 3);
        // The error page must exist, and its first byte must be positive. An empty file returns -1
        // and fails.
        try (InputStream in = app.getAssets().open("show_error_html/index.html")) {
            assertTrue(in.read() > 0);
        }
    }
}
