/*
 * Text-input panel with three ripple tab headers over a ViewPager whose pages are fonts (0), style
 * (1) and essays (2). After inflation it builds the tabs and pages and wires each control to a
 * listener class constructed with this layer. The package-visible apply* methods push a change to
 * the FontEditorLayer preview and record it in the shared FontInfo. Callers must then bind data:
 * bindEditor supplies the EditText, font items and FontInfo; setFontEditorLayer syncs the size and
 * opacity controls; bindFonts and bindEssays fill the lists. Every page change updates the tab
 * highlight, stores lastEditTab in FontInfo and is forwarded to an optional external listener.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.activity.data.FontManager;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.bean.EssayItemBean;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.TelneTiaLoader;
import gn.oversea.onlinewallpaper.model.item.FontInfo;
import gn.oversea.onlinewallpaper.source.RippleView.RippleView;
import gn.oversea.onlinewallpaper.util.BitmapUtils;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.StringUtil;
import gn.oversea.onlinewallpaper.view.adapter.EssayListAdapter;
import gn.oversea.onlinewallpaper.view.adapter.SelectFontListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:输入模块，文字选择layer
 * <br>
 */

public class InputSelectTabLayer extends LinearLayout {

    private static final String TAG = "InputSelectTabLayer";
    /**
     * Shows the opacity percentage followed by opacityUnit, e.g. "100" plus the unit.
     */
    TextView opacityValueView;

    public TelneTiaItemBean getFontItem() {
        return fontItem;
    }

    /**
     * 生命周期中视图初始化完成的回调
     */
    @Override
    protected void onFinishInflate() {
        // initViews relies on findViewById, so it can only run once the layout's children exist.
        super.onFinishInflate();
        initViews();
    }

    /**
     * Page indices match the order views are added to pageViews in initPager: font 0, style
     * (DEFAULT_TAB) 1, essay 2.
     */
    private static final int FONT_TAB_INDEX = 0;
    private static final int ESSAY_TAB_INDEX = 2;



    /**
     * Pixel offsets read in the constructor; updateColorThumbOffset picks one according to the
     * selected colour index.
     */
    private int leftThumbOffset = 0;
    private int centerThumbOffset = 0;
    private int rightThumbOffset = 0;

    /**
     * Does not change this LinearLayout's own gravity. The value goes to the editor layer's text
     * gravity, and the call does nothing before a layer is set.
     */
    @Override
    public void setGravity(int gr) {
        if (fontEditorLayer != null) {
            fontEditorLayer.setTextGravity(gr);
        }
    }

    /**
     * Its progress is an index into TEXT_COLORS.
     */
    SeekBar textColorSeekBar;
    private EditText editText;
    private Button rightAlignButton;
    private Button alignLeftButton;
    private Button alignCenterButton;
    private SeekBar textSizeSeekBar;

    private BaseListView essayListView;
    private RippleView fontTabView;
    private RippleView styleTabView;
    private RippleView essayTabView;

    private TextView sdcardDisabledView;
    private TextView essayEmptyView;

    private BaseScrollView scrollView;

    SelectFontListAdapter fontAdapter;
    EssayListAdapter essayAdapter;

    /**
     * Position of the style page, which is also the page selectTab treats as the style case.
     */
    public static final int DEFAULT_TAB = 1;
    /**
     * Set only by selectTab; resetRippleView compares against it to keep the selected tab's
     * ripple.
     */
    private ContentTab currentTab;
    public static final String MORE = "more";
    /**
     * Optional external listener; MyOnPageChangeListener forwards every pager event to it when
     * set.
     */
    android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;
    private BaseGridView fontGridView;
    private List<View> pageViews;
    ViewPager viewPager;

    private FontEditorLayer fontEditorLayer;
    /**
     * fontItem is the font currently applied; originalFontItem is what revertFontItem restores.
     */
    TelneTiaItemBean fontItem;
    private TelneTiaItemBean originalFontItem;
    private AssetManager assetManager;

    /**
     * Text size in dp. The size seek bar's progress is textSize minus MIN_TEXT_SIZE, e.g. progress
     * 10 means 18dp.
     */
    int textSize = 0;
    private static final int MIN_TEXT_SIZE = 8;
    Button smallerOpacityButton;
    Button biggerOpacityButton;
    /**
     * Percentage from 0 to 100; applyOpacity turns a progress value into an alpha by dividing by
     * 100.
     */
    int opacity = 100;
    String opacityUnit;
    FontInfo fontInfo;

    /**
     * Set by scrollToLastFont and consumed by the next bindFonts, which then selects the last font
     * instead of clickId.
     */
    private boolean scrollToLastFont = false;


    /**
     * Palette of 18 opaque ARGB colours indexed by the colour seek bar, whose max is set to 17.
     */
    static final int[] TEXT_COLORS = {
            0xFFFFFFFF,
            0xFF7D7D7D,
            0xFF000000,
            0xFFFF0000,
            0xFFFF5A00,
            0xFFFFAE00,
            0xFFFFFC00,
            0xFFAEFF00,
            0xFF66FF00,
            0xFF02EA12,
            0xFF01FF8A,
            0xFF01F6FF,
            0xFF01A8FF,
            0xFF015BFF,
            0xFF0107FF,
            0XFF8A01FF,
            0XFFCC01FF,
            0XFFFF0190,
    };

    public InputSelectTabLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.assetManager = context.getAssets();
        // Dimension values are truncated to whole pixels by the int cast.
        leftThumbOffset = (int) getResources().getDimension(R.dimen.input_layer_select_tab3_textcolor_seekbar_thumb_left_offser);
        centerThumbOffset = (int) getResources().getDimension(R.dimen.input_layer_select_tab3_textcolor_seekbar_thunb_center_offser);
        rightThumbOffset = (int) getResources().getDimension(R.dimen.input_layer_select_tab3_textcolor_seekbar_thumb_right_offser);
        // Suffix appended to the opacity number wherever it is displayed.
        opacityUnit = getResources().getString(R.string.text_opacity_unit);
    }


    /**
     * 更新字号
     *
     * @param size 要设置的字号
     */
    void applyTextSize(int size) {
        // Size is in dp. The preview and the FontInfo are each updated only if already set, so the
        // call is harmless before binding.
        Logger.d(TAG, "setTextSize size = " + size);
        if (fontEditorLayer != null) {
            fontEditorLayer.setTextSizeDp(size);
        }
        if (fontInfo != null) {
            fontInfo.size = size;
        }
    }

    /**
     * 初始化美文选项
     */
    private void initEssayTab(View tabView) {
        // Item clicks go to EssayItemClickListener, which receives this layer; essayEmptyView
        // replaces the list when there are no essays.
        essayListView = (BaseListView) tabView.findViewById(R.id.essayListView);
        essayListView.setOnItemClickListener(new EssayItemClickListener(this));
        essayEmptyView = (TextView) tabView.findViewById(R.id.essayNoContent);
    }

    /**
     * 设置content
     *
     * @param content 要写的文字
     */
    void applyContent(String content) {
        // content must be non-null because of the length call. Setting the selection to its length
        // puts the cursor after the last character.
        if (editText != null) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
        if (fontEditorLayer != null) {
            fontEditorLayer.setContent(content);
        }
        if (fontInfo != null) {
            fontInfo.content = content;
        }
    }


    /**
     * 初始化字库选项
     *
     * @param fontTabView 字库选项布局root
     */
    private void initFontTab(View fontTabView) {
        // Taps, long presses and touch interception on the font grid each go to a listener
        // constructed with this layer.
        fontGridView = (BaseGridView) fontTabView.findViewById(R.id.fontGridView);
        fontGridView.setOnItemClickListener(new TelneTiaItemClickListener(this));
        sdcardDisabledView = (TextView) fontTabView.findViewById(R.id.textViewSdcardDisable);
        fontGridView.setOnItemLongClickListener(new InputSelectLongClickListener(this));
        fontGridView.setTouchInterceptor(new SelectionClearListener(this));
    }

    /**
     * 设置横向对齐方式
     */
    void applyAlignment(String alignStr) {

        // A null or empty value falls back to centre alignment and is stored as "center". fontInfo
        // must already be set here.
        if (TextUtils.isEmpty(alignStr)) {
            alignLeftButton.setSelected(false);
            rightAlignButton.setSelected(false);
            alignCenterButton.setSelected(true);
            // Goes through the overridden setGravity, so it aligns the preview text, not this
            // layout.
            this.setGravity(Gravity.CENTER);
            fontInfo.align = "center";
            return;
        }

        // The string is stored exactly as given, e.g. "LEFT" stays "LEFT", while matching below
        // ignores case. Any other value selects the centre button but keeps its original text.
        fontInfo.align = alignStr;
        if (alignStr.equalsIgnoreCase("left")) {
            alignLeftButton.setSelected(true);
            rightAlignButton.setSelected(false);
            alignCenterButton.setSelected(false);
            this.setGravity(Gravity.LEFT);

        } else if (alignStr.equalsIgnoreCase("right")) {
            alignLeftButton.setSelected(false);
            rightAlignButton.setSelected(true);
            alignCenterButton.setSelected(false);
            this.setGravity(Gravity.RIGHT);

        } else {
            alignLeftButton.setSelected(false);
            rightAlignButton.setSelected(false);
            alignCenterButton.setSelected(true);
            this.setGravity(Gravity.CENTER);

        }

    }

    /**
     * 根据颜色进度更新颜色滑块的偏移
     *
     * @param text_color_progress 进度参数值
     */
    final void updateColorThumbOffset(final int text_color_progress) {
        // Colour indices 0–3 use the left offset, 4–11 the centre offset and 12–17 the right one;
        // e.g. progress 12 gives rightThumbOffset.
        final int barindex = text_color_progress;
        Logger.d(TAG, "setTextColorSeekBarThumbOffset mTextColorProgress = " + barindex);
        if (barindex <= 3) {
            textColorSeekBar.setThumbOffset(leftThumbOffset);
        } else if (barindex <= 11) {
            textColorSeekBar.setThumbOffset(centerThumbOffset);
        } else {
            textColorSeekBar.setThumbOffset(rightThumbOffset);
        }
    }

    /**
     * 字体透明值更新回调接口
     *
     * @param progress 要更新的字体透明度
     */
    void applyOpacity(int progress) {
        // Progress 55 becomes alpha 0.55. Only the preview changes; FontInfo is not updated here.
        float result = (float) progress / 100;
        if (fontEditorLayer != null) {
            fontEditorLayer.setTextAlpha(result);
        }
    }

    /**
     * Colours the text and keeps the colour as "#RRGGBB" in the font info.
     */
    void applyTextColor(int color) {
        if (fontEditorLayer != null) {
            fontEditorLayer.setTextColor(color);
        }
        if (fontInfo != null) {
            // Masking drops the alpha byte, so 0xFFFF5A00 is stored as "#FF5A00".
            fontInfo.color = String.format("#%06X", color & 0xFFFFFF);
        }
    }

    /**
     * Wires the size and colour seek bars, the opacity step buttons and the three alignment
     * buttons, each to a listener class constructed with this layer.
     */
    private void initStyleTab(View styleTabView) {
        scrollView = (BaseScrollView) styleTabView.findViewById(R.id.scrollView);
        textSizeSeekBar = (SeekBar) styleTabView.findViewById(R.id.textSizeSeekBar);
        textSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));

        // Initial size from the layout's default progress; setFontEditorLayer later overwrites it
        // from the preview.
        textSize = textSizeSeekBar.getProgress() + MIN_TEXT_SIZE;

        textColorSeekBar = (SeekBar) styleTabView.findViewById(R.id.textColorSeekBar);
        // Replaces the default thumb with a drawable built from color_pick_ico.
        Bitmap textColorSeekBarThumb = BitmapUtils.transformBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.color_pick_ico), 0);
        BitmapDrawable textColorSeekBarThumbDrawable = new BitmapDrawable(getResources(), textColorSeekBarThumb);
        if (textColorSeekBarThumbDrawable != null) {
            textColorSeekBar.setThumb(textColorSeekBarThumbDrawable);

        }
        // A max of length − 1 makes every progress value from 0 to 17 a valid TEXT_COLORS index.
        textColorSeekBar.setMax(TEXT_COLORS.length - 1);

        textColorSeekBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this));
        opacityValueView = (TextView) styleTabView.findViewById(R.id.opacityValue);
        // Shows the default 100 until setFontEditorLayer reads the real alpha.
        opacityValueView.setText(opacity + opacityUnit);

        smallerOpacityButton = (Button) styleTabView.findViewById(R.id.btnSmallerOpacity);
        smallerOpacityButton.setOnClickListener(new DecreaseClickListener(this));
        biggerOpacityButton = (Button) styleTabView.findViewById(R.id.btnBigerOpacity);
        biggerOpacityButton.setOnClickListener(new IncreaseClickListener(this));

        rightAlignButton = (Button) styleTabView.findViewById(R.id.btnRightPadding);
        rightAlignButton.setOnClickListener(new ScrollRightClickListener(this));
        alignCenterButton = (Button) styleTabView.findViewById(R.id.btnCenterPadding);
        alignCenterButton.setOnClickListener(new CenterTabClickListener(this));

        alignLeftButton = (Button) styleTabView.findViewById(R.id.btnLeftPadding);
        alignLeftButton.setOnClickListener(new LeftTabClickListener(this));

    }

    /**
     * 页数改变后显示选定的tab区域
     *
     * @param arg 要显示的tab下标
     */
    final void selectTab(final int arg) {
        // Every tab first gets its ripple reset and the unselected colour, then only the matching
        // one is highlighted. An unknown index leaves all tabs unhighlighted and currentTab
        // unchanged.
        essayTabView.resetRipple();
        fontTabView.resetRipple();
        styleTabView.resetRipple();

        essayTabView.setTextColor(getResources().getColor(R.color.input_layer_tab_text_unselected_color));
        fontTabView.setTextColor(getResources().getColor(R.color.input_layer_tab_text_unselected_color));
        styleTabView.setTextColor(getResources().getColor(R.color.input_layer_tab_text_unselected_color));

        switch (arg) {
            case FONT_TAB_INDEX:
                fontGridView.showScrollBars();
                fontTabView.setTextColor(getResources().getColor(R.color.input_layer_tab_text_selected_color));
                fontTabView.setSelected(true);
                currentTab = ContentTab.Fonts;
                break;
            case DEFAULT_TAB:
                scrollView.showScrollBars();
                styleTabView.setTextColor(getResources().getColor(R.color.input_layer_tab_text_selected_color));
                styleTabView.setSelected(true);
                currentTab = ContentTab.Styles;
                break;

            case ESSAY_TAB_INDEX:
                essayListView.showScrollBars();
                essayTabView.setTextColor(getResources().getColor(R.color.input_layer_tab_text_selected_color));
                essayTabView.setSelected(true);
                currentTab = ContentTab.Essays;
                break;

            default:
                break;
        }
    }

    /**
     * 不是当前选中的tab时重置其波纹
     *
     * @param tabIndex    对应的tab
     */
    public void resetRippleView(RippleView tabView, ContentTab tabIndex) {
        // Resets the ripple only when tabIndex differs from currentTab, so the selected tab keeps
        // its ripple.
        Logger.d(TAG, "resetRippleView mPreState = " + currentTab + " state = " + tabIndex);
        if (!tabIndex.equals(currentTab)) {
            tabView.resetRipple();
        }
    }

    /**
     * 初始化Tab名称监听
     */
    private void initTabs() {

        // One typeface loaded from the assets through FontManager is shared by all three tab
        // labels.
        Typeface typeFace = FontManager.getInstance().getTypeface(assetManager, "Roboto-Regular.ttf");
        // text1, text2 and text3 map to the essay, font and style tabs. The indices passed to
        // TabClickListener below (2, 0, 1) match those pages' positions in the pager.
        essayTabView = (RippleView) findViewById(R.id.text1);
        fontTabView = (RippleView) findViewById(R.id.text2);
        styleTabView = (RippleView) findViewById(R.id.text3);
        essayTabView.setTypeface(typeFace);
        fontTabView.setTypeface(typeFace);
        styleTabView.setTypeface(typeFace);

        essayTabView.setOnClickListener(new TabClickListener(this, 2));
        fontTabView.setOnClickListener(new TabClickListener(this, 0));
        styleTabView.setOnClickListener(new TabClickListener(this, 1));

        // Marks the font tab selected to match the pager's initial page 0.
        fontTabView.setSelected(true);
        essayTabView.setOnRippleCompleteListener(new RippleClickAction(this, essayTabView, ContentTab.Essays));
        fontTabView.setOnRippleCompleteListener(new RippleClickAction(this, fontTabView, ContentTab.Fonts));
        styleTabView.setOnRippleCompleteListener(new RippleClickAction(this, styleTabView, ContentTab.Styles));

    }

    private void initPager() {


        viewPager = (ViewPager) findViewById(R.id.inputselecttablayer_viewPager);

        pageViews = new ArrayList<View>();

        // The context must be a BaseDetailActivity for this cast. All three pages are inflated and
        // initialised before being added, and the add order fixes the page indices.
        LayoutInflater inflater = ((BaseDetailActivity) getContext()).getLayoutInflater();
        View essayTab = inflater.inflate(R.layout.input_layer_select_tab1, null);
        View fontTab = inflater.inflate(R.layout.input_layer_select_tab2, null);
        View styleTab = inflater.inflate(R.layout.input_layer_select_tab3, null);
        initEssayTab(essayTab);
        initFontTab(fontTab);
        initStyleTab(styleTab);
        pageViews.add(fontTab);
        pageViews.add(styleTab);
        pageViews.add(essayTab);

        viewPager.setAdapter(new MyPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        // With only three pages, a limit of 3 keeps every page alive once created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    public void setPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Restores the page last edited, applies the bound font to the EditText and preview, then
     * restores the alignment. applyAlignment dereferences fontInfo, so a FontInfo is required.
     */
    public void bindEditor(EditText editTextView, TelneTiaItemBean fontItem, TelneTiaItemBean originalFontItem, FontInfo fontInfo) {
        this.fontInfo = fontInfo;
        this.editText = editTextView;
        this.fontItem = fontItem;
        this.originalFontItem = originalFontItem;

        if (fontInfo != null) {
            // When this moves to a different page, the ViewPager fires onPageSelected, which runs
            // selectTab and writes lastEditTab back.
            viewPager.setCurrentItem(fontInfo.lastEditTab);
        }

        applyTypeface();
        applyAlignment(this.fontInfo.align);
    }

    /**
     * Must be called after inflation, since it drives textSizeSeekBar and the opacity controls.
     */
    public void setFontEditorLayer(FontEditorLayer fontEditorLayer) {
        this.fontEditorLayer = fontEditorLayer;
        textSize = (int) this.fontEditorLayer.getTextSizeDp();
        Logger.d(TAG, "setShowFontEditorLayer mCurrentTextSize = " + textSize);
        // Sizes below MIN_TEXT_SIZE are clamped: 5dp becomes 8dp and progress 0, while 20dp gives
        // progress 12.
        int textSizeProgress = textSize - MIN_TEXT_SIZE;
        if (textSizeProgress < 0) {
            textSize = MIN_TEXT_SIZE;
        }
        textSizeSeekBar.setProgress(textSize - MIN_TEXT_SIZE);

        // An alpha of 0.5 becomes 50. At 0 only the increase button is enabled, at 100 only the
        // decrease button, otherwise both.
        opacity = (int) (this.fontEditorLayer.getTextAlpha() * 100);
        opacityValueView.setText(opacity + opacityUnit);
        if (opacity == 0) {
            biggerOpacityButton.setEnabled(true);
            smallerOpacityButton.setEnabled(false);
        } else if (opacity == 100) {
            biggerOpacityButton.setEnabled(false);
            smallerOpacityButton.setEnabled(true);
        } else {
            biggerOpacityButton.setEnabled(true);
            smallerOpacityButton.setEnabled(true);

        }
    }

    /**
     * 加载美文列表
     *
     * @param infoEssayItems 要加载的美文列表实体
     */
    public void bindEssays(ArrayList<EssayItemBean> infoEssayItems) {
        // A null or empty list shows the empty-state text instead of the list.
        if (infoEssayItems == null || infoEssayItems.size() == 0) {
            essayEmptyView.setVisibility(View.VISIBLE);
            essayListView.setVisibility(View.GONE);
        } else {
            essayEmptyView.setVisibility(View.GONE);
            essayListView.setVisibility(View.VISIBLE);
            // fontInfo must be set. The loop scrolls to the first essay whose id matches
            // fontInfo.essayId, or to position 0 if none matches.
            essayAdapter = new EssayListAdapter(getContext(), infoEssayItems);
            essayAdapter.selectEssay(fontInfo.essayId);
            essayListView.setAdapter(essayAdapter);
            int s = 0;
            for (int i = 0; i < infoEssayItems.size(); i++) {

                if (infoEssayItems.get(i).getId() == fontInfo.essayId){
                    s = i;
                    break;
                }
            }
            essayListView.setSelection(s);
        }

    }

    /**
     * Does nothing when fontItem or its font source is null. Source "0" loads the asset path, and
     * anything else loads a file from storage. A missing path or file falls back to
     * Typeface.DEFAULT, and the font name is recorded in fontInfo.
     */
    final void applyTypeface() {
        if (fontItem != null && fontItem.getFont_from() != null) {
            Typeface font;
            if (fontItem.getFont_from().equals("0")) { // 0 asset font  1 download font

                if (StringUtil.hasText(fontItem.getFont_file_path())) {
                    font = FontManager.getInstance().getTypeface(assetManager, fontItem.getFont_file_path());
                } else {
                    font = Typeface.DEFAULT;
                }

            } else {

                if (FileUtils.isFileExist(fontItem.getFont_file_path())) {
                    font = Typeface.createFromFile(fontItem.getFont_file_path());
                } else {
                    font = Typeface.DEFAULT;
                }
            }
            if (editText != null) {
                editText.setTypeface(font);
            }
            if (fontEditorLayer != null) {
                fontEditorLayer.setTypeface(font);
            }
            fontInfo.name = fontItem.getFont_name();
        }
    }

    /**
     * A new adapter replaces the old one on every call and is bound to page 0, the font page. The
     * pending scrollToLastFont flag takes precedence over clickId and is cleared once used.
     */
    public void bindFonts(ArrayList<TelneTiaItemBean> fontItems, int clickId) {
        fontAdapter = new SelectFontListAdapter(getContext(), fontItems, this);
        fontAdapter.trySelectFont(fontItem);
        fontAdapter.bindContainerView(pageViews.get(0));
        fontGridView.setAdapter(fontAdapter);
        if (scrollToLastFont) {
            fontGridView.setSelection(fontItems.size() - 1);
            scrollToLastFont = false;
        } else {
            fontGridView.setSelection(clickId);
        }
        // The storage notice shows only when external storage is not mounted, the adapter has no
        // user font, and the loader finds downloaded cloud fonts; in every other case it is
        // hidden.
        if (!DeviceStorageManager.getInstance().isExternalStorageMounted()) {
            if (fontAdapter.hasUserFont()) {
                sdcardDisabledView.setVisibility(View.GONE);
            } else {
                TelneTiaLoader telneTiaLoader = new TelneTiaLoader();
                telneTiaLoader.loadCloudDownloadedFonts(getContext());
                if (telneTiaLoader.getDataSet() != null && telneTiaLoader.getDataSet().size() > 0) // are there any downloaded fonts in cloud?
                {
                    sdcardDisabledView.setVisibility(View.VISIBLE);
                } else {
                    sdcardDisabledView.setVisibility(View.GONE);
                }
            }
        } else {
            sdcardDisabledView.setVisibility(View.GONE);
        }
    }


    public void scrollToLastFont() {
        if (fontGridView != null && fontAdapter != null) {
            // Scrolls now if the grid and its adapter exist and also sets the flag so the next
            // bindFonts scrolls again after replacing the adapter.
            fontGridView.setSelection(fontAdapter.getCount() - 1);
        }
        // When the grid or adapter is still null, only this flag takes effect.
        scrollToLastFont = true;
    }

    /**
     * bindFonts must have run first, since fontAdapter is used without a null check.
     */
    public void revertFontItem() {
        fontItem = originalFontItem;
        fontAdapter.setSelectedFont(fontItem);
        fontAdapter.notifyDataSetChanged();
        applyTypeface();
    }

    /**
     * 退出字库的编辑模式
     * @return  返回是否已经处理
     */
    public boolean clearFontSelection() {
        // Returns true only when the adapter was in edit mode and has just left it, so callers can
        // tell whether the request was consumed.
        boolean result = false;
        if (fontAdapter.isEditMode()) {
            fontAdapter.setEditMode(false);
            fontAdapter.notifyDataSetChanged();
            result = true;
        }
        return result;
    }

    /**
     * 初始化UI
     */
    public void initViews() {
        // Tabs are set up before the pager, so selectTab's tab views exist by the time page
        // callbacks can arrive.
        initTabs();
        initPager();

    }

    public android.support.v4.view.ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }


    /**
     * Serves the fixed list of page views. Each page object is the view itself, so
     * isViewFromObject is an identity check and instantiateItem inserts the view at child index 0.
     */
    public class MyPagerAdapter extends android.support.v4.view.PagerAdapter {
        public List<View> pageViews;

        public MyPagerAdapter(List<View> pageViews) {
            super();
            this.pageViews = pageViews;
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1), 0);
            return pageViews.get(arg1);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        /**
         * Returning null means no adapter state is saved or restored across configuration changes.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

    }

    /**
     * Passes scroll events straight to the external listener. A selection first sends a statistics
     * action for the page (11 essay, 13 font, 16 style), then updates the FontInfo and the tab
     * highlight.
     */
    public class MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(arg0);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(arg0, arg1, arg2);
            }

        }

        @Override
        public void onPageSelected(int arg0) {
            if (arg0 == ESSAY_TAB_INDEX) {
                ((BaseDetailActivity) getContext()).sendActionStatistics(11);
            } else if (arg0 == FONT_TAB_INDEX) {
                ((BaseDetailActivity) getContext()).sendActionStatistics(13);
            } else if (arg0 == DEFAULT_TAB) {
                ((BaseDetailActivity) getContext()).sendActionStatistics(16);
            }
            // fontInfo must be bound before any page change, or this dereference fails.
            fontInfo.lastEditTab = arg0;
            selectTab(arg0);
            Logger.d(TAG, "onPageSelected arg0 = " + arg0);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(arg0);
            }

        }

    }
}
