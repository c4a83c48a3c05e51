/*
 * Detail screen for an item that adds an editor layer and an arc menu on top of
 * MitoDetailActivity. readIntent requires an ItemInfo from the "bundle" extra and a running
 * source, and throws otherwise. setupViews binds the item to the editor layer, shows a first-use
 * guide, and swaps the menu bar for an arc menu of three buttons. The editor layer is collapsed on
 * pause and refreshed on resume unless refreshSuspended is set.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.StatusHelper;

public class EmotionDetailActivity extends MitoDetailActivity {

    private String TAG = "EmotionDetailActivity";

    @Override
    protected void setupViews() {
        super.setupViews();
        editorLayer.setItemInfo(itemInfo);

        guideView = findViewById(R.id.guide);
        findViewById(R.id.btDetailGotIt).setOnClickListener(new GuideDismissListener(this));
        guideView.setOnClickListener(clickListener);

        // The guide shows while the stored flag is false, which is also the value when it was
        // never saved.
        Boolean isShowGuide = (Boolean) SharePrefUtil.getValue(getApplicationContext(),
                "is_show_detail_guide_main_403", false);
        if (!isShowGuide) {
            guideView.setVisibility(View.VISIBLE);
        } else {
            guideView.setVisibility(View.GONE);
        }

        setupMenu();

        menuBar.setVisibility(View.GONE);
        arcMenu.setVisibility(View.VISIBLE);

    }

    @Override
    protected void readIntent(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            itemInfo = (ItemInfo) bundle.getParcelable("bundle_iteminfo");
        }
        if (itemInfo == null) {
            throw new RuntimeException("Source is null!!!!");
        }
        statisSourcePath = getIntent().getStringExtra("source_path");
        statisSourcePos = getIntent().getStringExtra("source_pos");
        // A missing "source" extra reads as -1 and must still pass StatusHelper.isRunning, or the
        // screen fails to start.
        int mStatisSource = getIntent().getIntExtra("source", -1);
        Logger.d(TAG, "aquireItemInfo source: " + mStatisSource + "; itemInfo: " + itemInfo + ", mStatisSourcePath: " + statisSourcePath + ", mStatisSourcePos: " + statisSourcePos);
        if (!StatusHelper.isRunning(mStatisSource)) {
            throw new RuntimeException("Source is null!!!!");
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        editorLayer.refreshEditors();
    }

    @Override
    protected void addArcMenuItems() {
        // Buttons are added in the order info, paper, word, before the listener and the radius
        // from the dimension resource are set.
        infoButton = new ImageView(this);
        infoButton.setImageResource(R.drawable.edit_infor_bt_selector);
        arcMenu.addView(infoButton);
        paperButton = new ImageView(this);
        paperButton.setImageResource(R.drawable.edit_paper_bt_selector);
        arcMenu.addView(paperButton);
        wordButton = new ImageView(this);
        wordButton.setImageResource(R.drawable.edit_word_bt_selector);
        arcMenu.addView(wordButton);
        arcMenu.setListener(arcMenuListener);
        int radius = (int) getResources().getDimension(R.dimen.emotion_arcmenu_radius);
        arcMenu.setRadius(radius);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        editorLayer.stopAndCollapse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While refreshSuspended is set, returning to the screen leaves the editors as they were.
        if (!refreshSuspended) {
            editorLayer.refreshEditors();
        }
    }

}
