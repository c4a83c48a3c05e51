/*
 * Screen with two pager pages, a LocalFragment and a LikeFragment, kept in step with a two-tab
 * header indicator. An edit mode, entered through the public enterEditMode and left on a page
 * change, on a key release or through exitEditMode, decides whether the delete button is visible.
 * The delete button opens a full-screen confirmation dialog. Page switches and the delete button
 * also send statistics events, and page switches update the module in the shared BI statistics
 * record.
 */
package gn.oversea.onlinewallpaper.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.base.BaseFragmentActivity;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.fragment.LikeFragment;
import gn.oversea.onlinewallpaper.fragment.LocalFragment;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.view.CustomViewPager;
import gn.oversea.onlinewallpaper.view.HeaderIndicator;
import gn.oversea.onlinewallpaper.view.adapter.ListFragmentPagerAdapter;

import java.util.ArrayList;

public class LogoActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String logTag = LogoActivity.class.getSimpleName();

    CustomViewPager viewPager;

    private ListFragmentPagerAdapter pagerAdapter;

    HeaderIndicator headerIndicator;

    private View deleteButton;

    AlertDialog deleteDialog;

    /**
     * Starts as NORMAL; the delete button's visibility is only updated when this value changes.
     */
    private EditMode mode = EditMode.NORMAL;

    /**
     * Packs the values into an InnerStatisticsInfo.Mine and hands it to the inherited
     * sendStatistics overload. onPageChanged sends type 1, action 1 with "local" or "like", and
     * the delete dialog sends type 2, action 1 with "delete".
     */
    void sendStatistics(int type, int action, String path) {
        InnerStatisticsInfo.Mine mine = new InnerStatisticsInfo().new Mine();
        mine.type = type;
        mine.action = action;
        mine.path = path;
        sendStatistics(mine);
    }

    /**
     * Returns early when the mode is unchanged, so the delete button is touched only on a real
     * transition.
     */
    private void setMode(EditMode mode) {
        if (mode == this.mode) return;

        this.mode = mode;

        updateDeleteButton(mode);
    }

    public void enterEditMode() {
        setMode(EditMode.EDITOR);
    }

    public boolean isEditMode() {
        return mode == EditMode.EDITOR;
    }

    public void exitEditMode() {
        // Leaving edit mode also clears the local page's selection and redraws it, even
        // when the mode was already NORMAL.
        setMode(EditMode.NORMAL);

        final LocalFragment localFragment = getLocalFragment();
        if (localFragment != null) localFragment.clearMasks();
    }

    /**
     * Reads the field through isEditMode() instead of its parameter, so it must run after
     * this.mode is assigned, as setMode does.
     */
    private void updateDeleteButton(EditMode mode) {
        int deleteBtnVisibility = isEditMode() ? View.VISIBLE : View.GONE;
        deleteButton.setVisibility(deleteBtnVisibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_layout);

        initViews();
    }

    /**
     * In edit mode, any released key, not only back, leaves edit mode and is consumed; otherwise
     * the default handling applies.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isEditMode()) {
            exitEditMode();
            return true;
        }
        else return super.onKeyUp(keyCode, event);
    }

    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * Position 0 is the local page and any other position the favorites page, matching the order
     * from createFragments; every page change drops edit mode first.
     */
    void onPageChanged(int position) {
        Logger.info(logTag, "setIndicatorEnabled pos = " + position);
        exitEditMode();
        sendStatistics(1, 1, position == 0 ? "local" : "like");
        if (position == 0) {
            headerIndicator.selectLeft();
            StatisticsProxy.getInstance().getmBIStatisticsInfo().setModular("");
        } else {
            headerIndicator.selectRight();
            StatisticsProxy.getInstance().getmBIStatisticsInfo().setModular("favorite");
        }
    }

    /**
     * Order matters: index 0 must be the LocalFragment and index 1 the LikeFragment, because
     * onPageChanged and the indicator treat position 0 as the local page.
     */
    private ArrayList<android.support.v4.app.Fragment> createFragments() {
        ArrayList<android.support.v4.app.Fragment> fragmentList = new ArrayList<>();
        LocalFragment localFragment = new LocalFragment();
        LikeFragment likeFragment = new LikeFragment();
        fragmentList.add(localFragment);
        fragmentList.add(likeFragment);

        return fragmentList;
    }

    /**
     * The indicator starts on its left tab to match the pager's first page. When this screen
     * opens, the shared BI statistics record is cleared and then given action "2" and an empty
     * module.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.mywallpaper);
        findViewById(R.id.back).setOnClickListener(this);

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);

        headerIndicator = (HeaderIndicator) findViewById(R.id.header_state);
        headerIndicator.setTitles(R.string.local, R.string.favorites);
        headerIndicator.selectLeft();
        headerIndicator.setClickListeners(new LocalTabListener(this), new LikeTabListener(this));

        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), createFragments());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        BIStatisticsInfo statisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        statisticsInfo.cleadAllData();
        statisticsInfo.setAction("2");
        statisticsInfo.setModular("");
    }

    /**
     * Returns false when no LocalFragment page is found; otherwise it returns true when that
     * fragment's masked-item list is empty.
     */
    public boolean isLocalEmpty() {
        final LocalFragment localF = getLocalFragment();
        if (localF == null) return false;

        return localF.getMaskedItems().size() <= 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
        }
    }



    /**
     * runOnUiThread runs the runnable at once when already on the UI thread and posts it
     * otherwise, so this can be called from any thread.
     */
    public void reloadLocal() {
        runOnUiThread(new ReloadRunnable(this));
    }

    /**
     * The dialog is shown before its window content is replaced, because AlertDialog installs its
     * own layout when first shown. The window is then sized to the screen width and height from
     * WallpaperHelper. Each call creates a new dialog and overwrites deleteDialog.
     */
    private void showDeleteDialog() {
        sendStatistics(2, 1, "delete");
        deleteDialog = new AlertDialog.Builder(this, R.style.DialogFullScreenWithOutAnimationWithDim).create();
        deleteDialog.show();

        View deleteView = LayoutInflater.from(this).inflate(R.layout.ui_delete, null);
        deleteView.findViewById(R.id.delYes).setOnClickListener(new DeleteConfirmListener(this));
        deleteView.findViewById(R.id.delNo).setOnClickListener(new DeleteCancelListener(this));
        deleteView.findViewById(R.id.root).setOnClickListener(new DialogDismissListener(this));
        deleteView.findViewById(R.id.contentLayout).setOnClickListener(new ContentClickListener(this));

        Window window = deleteDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WallpaperHelper.getScreenInfo().screenWidth;
        params.height = WallpaperHelper.getScreenInfo().screenHeight;

        window.setContentView(deleteView);

        window.setAttributes(params);
    }

    /**
     * Every finish, including the one from the back button, plays the push_static and
     * push_left_out transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_static, R.anim.push_left_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsProxy.getInstance().getmBIStatisticsInfo().setAction("2");
    }

    /**
     * Scans the adapter's pages in order and returns the first LocalFragment, or null if there is
     * none.
     */
    final LocalFragment getLocalFragment() {
        final int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final android.support.v4.app.Fragment item = pagerAdapter.getItem(i);
            if (item instanceof LocalFragment) return (LocalFragment) item;
        }

        return null;
    }
}
