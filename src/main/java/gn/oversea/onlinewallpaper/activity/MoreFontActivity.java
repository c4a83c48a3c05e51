/*
 * Shows a list of cloud fonts in a MoreFontListAdapter, or a "no content" text when no font is
 * loaded. onCreate reads two animation durations from resources and then builds the views.
 * initViews finds the views, creates the adapter, fills the shared fontList through loadFonts, and
 * attaches a fade-and-slide layout animation. Leaving through back or finish clears
 * FontDownloadListener's adapter and the TelneTia data, then returns RESULT_OK.
 */
package gn.oversea.onlinewallpaper.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.NetDataModelProcess;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.bussiness.font.FontDownloadListener;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.TelneTiaLoader;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.view.BaseListView;
import gn.oversea.onlinewallpaper.view.adapter.MoreFontListAdapter;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 更多字体界面
 */
public class MoreFontActivity extends BaseActivity {
    private BaseListView listView;//字体列表
    private MoreFontListAdapter adapter;
    /**
     * The adapter is built on this same list instance, and loadFonts clears and refills it in
     * place, so the adapter sees the new entries.
     */
    private ArrayList<TelneTiaItemBean> fontList = new ArrayList<>();
    private TextView noContentView;
    private int listAnimationDuration;
    private int alphaAnimationDuration;

    /**
     * Routes the click by view id, so one listener can serve any view that handleViewClick knows.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleViewClick(view.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_font_layout);
        Resources res = this.getApplicationContext().getResources();
        // Read before initViews because createLayoutAnimation uses both values; read later, the
        // animations would get a duration of 0.
        listAnimationDuration = res.getInteger(R.integer.config_listview_animation_duration);
        alphaAnimationDuration = res.getInteger(R.integer.config_listview_alpha_animation_duration);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        TextView titleView = findViewById(R.id.title);
        titleView.setText(R.string.more_fonts);
        View backView = findViewById(R.id.back);
        backView.setOnClickListener(backClickListener);
        listView = findViewById(R.id.telneTiaListView);
        noContentView = findViewById(R.id.telneTiaNoContent);

        // Order matters: the list view must be found before the adapter is attached, and the
        // adapter must exist before loadFonts calls setFontList on it.
        setupAdapter();
        loadFonts();
        // Set after the data is loaded; the controller animates the rows the next time the list
        // lays out its children.
        listView.setLayoutAnimation(createLayoutAnimation());
    }

    protected LayoutAnimationController createLayoutAnimation() {
        // Alpha
        AnimationSet set = new AnimationSet(true);
        // Each row fades in from fully transparent to fully opaque over the alpha duration, while
        // the set's other animation slides it.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(alphaAnimationDuration);
        set.addAnimation(animation);
        // Translate
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // The slide starts one row height above the row's place (-1.0 relative to itself) and ends
        // at its place.
        animation.setDuration(listAnimationDuration);
        set.addAnimation(animation);

        // The delay 0.5 is a fraction of the animation's duration, so each row starts half an
        // animation after the one before it; ORDER_NORMAL runs them top to bottom.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    void handleViewClick(int id) {
        // Only the back view is handled; any other id is ignored.
        switch (id) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    public void sendEditorStatistics(int action, String content) {
        InnerStatisticsInfo info = new InnerStatisticsInfo();
        // Editor is an inner class of InnerStatisticsInfo, so it is created through that instance;
        // type is fixed at 1 and the caller supplies action and content.
        InnerStatisticsInfo.Editor editor = Objects.requireNonNull(info).new Editor();
        editor.type = 1;
        editor.action = action;
        editor.content = content;
        sendStatistics(editor);
    }

    public void setupAdapter() {
        // The adapter gets the list view as well as the data list.
        adapter = new MoreFontListAdapter(this, fontList, listView);
        listView.setAdapter(adapter);
    }

    /**
     * Rebuilds fontList from a fresh TelneTiaLoader on each call. The list is cleared first, so
     * repeated calls never duplicate entries. Every loaded item is cast to TelneTiaItemBean, so
     * any other ItemInfo subtype in the data set throws ClassCastException.
     */
    public void loadFonts() {
        fontList.clear();
        TelneTiaLoader itemLoader = new TelneTiaLoader();
        itemLoader.loadCloudFonts(getApplicationContext());

        ArrayList<ItemInfo> datas = itemLoader.getDataSet();
        if (datas != null) {
            for (ItemInfo item : datas) {
                TelneTiaItemBean bean = (TelneTiaItemBean) item;
                fontList.add(bean);
            }
        }
        // With no items, the empty text replaces the list. Otherwise the list shows, and the
        // adapter is handed the list again and told to redraw.
        if (fontList == null || fontList.size() == 0) {
            noContentView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noContentView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setFontList(fontList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        // Hands null to FontDownloadListener and clears the TelneTia data before closing, so both
        // happen on the back path and on any other call to finish.
        FontDownloadListener.setAdapter(null);
        NetDataModelProcess.clearTelneTiaData(this);
        setResult(RESULT_OK);
        super.finish();
    }
}
