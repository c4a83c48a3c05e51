/*
 * Hosts the text-entry panel: an EditText, a tab layer for choosing fonts and styles, and a guide
 * overlay. onFinishInflate looks up the child views, wires the guide's click handlers and hides
 * the guide. init then loads the downloaded fonts, keeps the usable ones, finds the entries that
 * match the font name and restore name in the FontInfo, and passes the editor, the selection and
 * the font list to the tab layer. setGuideState switches the guide overlay and its inner style
 * layer on or off.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.model.TelneTiaLoader;
import gn.oversea.onlinewallpaper.model.item.FontInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class InputTextLayer extends RelativeLayout {
    private static final String TAG = "InputTextLayer";

    private InputSelectTabLayer selectTabLayer;
    private EditText editText;
    private View guideView;
    /**
     * Values accepted by setGuideState; any other value shows the guide view but hides its inner
     * style layer.
     */
    private static final int STATE_GUIDE_SHOWN= 1;
    private static final int STATE_GUIDE_HIDDEN= 2;
    Context context;


    public InputTextLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * HIDDEN hides the whole guide view and returns early. Otherwise the guide view is shown, and
     * the inner layer is visible only for SHOWN.
     */
    final void setGuideState(int type) {
        if (type == STATE_GUIDE_HIDDEN) {
            guideView.setVisibility(GONE);
            return;
        }
        guideView.setVisibility(VISIBLE);
        if (type == STATE_GUIDE_SHOWN) {
            guideView.findViewById(R.id.input_style_guide_layer).setVisibility(VISIBLE);
        } else {
            guideView.findViewById(R.id.input_style_guide_layer).setVisibility(GONE);
        }
    }

    /**
     * Needs onFinishInflate to have run first, because it uses selectTabLayer and editText.
     */
    public void init(FontInfo fontInfo, FontEditorLayer layer) {
        // The page listener is attached only while the stored flag is false; a missing preference
        // counts as false.
        if (!((boolean) SharePrefUtil.getValue(context, "is_show_style_guide_main_403", false))) {
            selectTabLayer.setPageChangeListener(new InputTextPageListener(this));
        }
        TelneTiaLoader telneTiaLoader = new TelneTiaLoader();
        telneTiaLoader.loadDownloadedFonts(context);
        ArrayList<ItemInfo> dataSets = telneTiaLoader.getDataSet();
        ArrayList<TelneTiaItemBean> fonts = new ArrayList<>();
        // Fonts with source "1" are kept only if their file exists on disk. All other sources are
        // kept as they are.
        if (dataSets != null && dataSets != null) {
            if (dataSets.size() > 0) {
                Iterator<ItemInfo> iterator = dataSets.iterator();
                while (iterator.hasNext()) {
                    // Every loader item must be a TelneTiaItemBean, or this cast throws
                    // ClassCastException.
                    TelneTiaItemBean itemBean = (TelneTiaItemBean) iterator.next();
                    // downloaded fonts are offered only while their file still exists
                    if (itemBean.getFont_from().equals("1")) {
                        Logger.d(TAG, "itemBean.getFont_file_path()=" + itemBean.getFont_file_path());
                        Logger.d(TAG, "FileUtils.isFileExist(itemBean.getFont_file_path())=" + FileUtils.isFileExist(itemBean.getFont_file_path()));
                        if (FileUtils.isFileExist(itemBean.getFont_file_path())) {
                            fonts.add(itemBean);
                        }
                    } else {
                        fonts.add(itemBean);
                    }
                }
            }
        }
        // Both selections start at the first kept font, so at least one font must pass the filter
        // above.
        TelneTiaItemBean telneTia = fonts.get(0);
        TelneTiaItemBean restoredFonName = fonts.get(0);
        // Everything from the first dot on is dropped, so "Serif.ttf" becomes "Serif" and can
        // match getFont_name.
        String localName = fontInfo.name;
        int index = localName.indexOf(".");
        if (index != -1) {
            localName = localName.substring(0, index);
        }
        String restorename = fontInfo.restorename;
        int index1 = restorename.indexOf(".");
        if (index1 != -1) {
            restorename = restorename.substring(0, index1);
        }
        // hasFont asks the loader, but the scan below covers only the filtered list. A font whose
        // file is missing therefore leaves the defaults and index 0 in place.
        if (!telneTiaLoader.hasFont(localName)) {
            index = 0;
            telneTia = fonts.get(0);
            restoredFonName = fonts.get(0);
        } else {
            index = 0;
            // The scan does not stop at a match, so the last matching entry wins for each name.
            for(int i = 0; i < fonts.size(); i++) {
                TelneTiaItemBean item = fonts.get(i);
                if (item.getFont_name().equals(restorename)) {
                    restoredFonName = item;
                }
                if (item.getFont_name().equals(localName)) {
                    telneTia = item;
                    index = i;
                }
            }
        }
        // The empty-named entry with source "0" is appended after index has been computed, so the
        // selected position does not move. The flag is treated as true when it is unset.
        if ((boolean) SharePrefUtil.getValue(context, "keyi_font_enable_flag", true)) {
            TelneTiaItemBean itemBean = new TelneTiaItemBean();
            itemBean.setFont_name("");
            itemBean.setFont_from("0");
            fonts.add(itemBean);
        }
        Logger.d(TAG, "inits mLocalFont:" + telneTia);
        // The editor layer is set before bindEditor and bindFonts run.
        selectTabLayer.setFontEditorLayer(layer);
        selectTabLayer.bindEditor(this.editText, telneTia, restoredFonName, fontInfo);
        selectTabLayer.bindFonts(fonts, index);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (EditText) findViewById(R.id.input_content);
        selectTabLayer = (InputSelectTabLayer) findViewById(R.id.inputSelectTabLayer);
        guideView = findViewById(R.id.guide);
        guideView.findViewById(R.id.btStyleGotIt).setOnClickListener(new StyleGuideClickListener(this));
        guideView.findViewById(R.id.input_style_guide_layer).setOnClickListener(new InputTextClickListener(this));
        // The guide always starts hidden after inflation.
        setGuideState(STATE_GUIDE_HIDDEN);
    }
}
