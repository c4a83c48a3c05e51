/*
 * Feedback screen that shows the user's past submissions from the local database and sends new
 * ones. initData fills a FeedbackListModel from the database, shows it through a FeedbackAdapter
 * in the FeedbackLayer, toggles the empty view and asks FeedbackDataProcess to fetch feedback with
 * the shared handler. submitFeedback saves a typed message locally, reloads the list and passes
 * the saved bean to FeedbackDataProcess with the same handler. reloadData and refreshFeedback
 * clear and re-read the same model object, then notify the adapter.
 */
package gn.oversea.onlinewallpaper.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.FeedbackDataProcess;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.bean.FbItemBean;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.model.FeedbackListModel;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.AnimatorHelper;
import gn.oversea.onlinewallpaper.util.DateUtils;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.StringUtil;
import gn.oversea.onlinewallpaper.view.FeedbackLayer;
import gn.oversea.onlinewallpaper.view.adapter.FeedbackAdapter;

import java.util.ArrayList;

public class FeedbackActivity extends BaseActivity {
    private final static String TAG = "FeedbackActivity";

    private FeedbackLayer feedbackLayer;
    private FeedbackAdapter feedbackAdapter;
    /**
     * Both reload paths clear and reload this one model, then notify the adapter that was built on
     * its data set.
     */
    private FeedbackListModel feedbackData; // 数据集合

    private View emptyView;
    private View verticalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        initViews();
        // initViews must come first, because initData uses feedbackLayer, emptyView and
        // verticalView.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnimatorHelper.cancelRunning();
    }

    // 初始化UI
    @SuppressWarnings("deprecation")
    private void initViews() {

        findViewById(R.id.back).setOnClickListener(new FeedbackFinishListener(this));
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.feedback);
        findViewById(R.id.submit).setOnClickListener(new FeedbackClickListener(this));

        feedbackLayer = (FeedbackLayer) findViewById(R.id.content);

        emptyView = findViewById(R.id.empty);
        ImageLoaderManager.getInstance().displayImage("drawable://2130837611", (ImageView) emptyView);
        verticalView = findViewById(R.id.fb_vertical);

        EditText editText = (EditText) findViewById(R.id.edit_text);
        // textWatcher is a field initialiser, so it already exists when onCreate gets here.
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        feedbackData = new FeedbackListModel();
        feedbackData.loadFromDB(this);
        Logger.d(TAG, " mDatas.getSet(): " + feedbackData.getDataSet().size());
        feedbackAdapter = new FeedbackAdapter(this, feedbackData.getDataSet());
        feedbackLayer.setAdapter(feedbackAdapter);

        // 是否显示空白视图
        isShowEmptyView(isListEmpty(feedbackData.getDataSet()));
        // 获取意见反馈
        FeedbackDataProcess.getInstance().fetchFeedback(FeedbackActivity.this, handler);
    }

    /**
     * 初始化Handler
     */
    private Handler handler = new FeedbackHandler(this);

    /**
     * 是否显示空白列表
     */
    private void isShowEmptyView(boolean show) {
        // true shows the empty image and hides fb_vertical; false does the opposite.
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            verticalView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            verticalView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isBlank(String value) {
        return StringUtil.isEmpty(value);
    }

    private boolean isListEmpty(ArrayList<ItemInfo> list) {
        // A null list counts as empty.
        return list == null || list.isEmpty();
    }

    // 保存反馈记录，包括本地数据库
    private FbItemBean saveFeedback(String content) {
        // 存储本地数据库
        FbItemBean fbib = new FbItemBean();
        fbib.setTitle(content);
        // Stamped with the current time and written to the database before it is returned for
        // upload.
        long time = DateUtils.currentTimeMillis();
        fbib.setSubmitTime(time);
        fbib.saveDataToDB(this);
        return fbib;
    }

    /**
     * Builds an InnerStatisticsInfo.Feedback with type 1, the clicked button as action and the
     * text as content, and sends it through sendStatistics.
     */
    private void recordFeedbackEvent(int clickButton, String content) {
        //statistic
        InnerStatisticsInfo.Feedback statistic = new InnerStatisticsInfo().new Feedback();
        statistic.type = 1;
        statistic.action = clickButton;
        statistic.content = content;
        sendStatistics(statistic);
    }

    private void reportAction(int clickButton, String content) {
        //statistic
        recordFeedbackEvent(clickButton, content);
    }

    private void hideKeyboard(EditText editText){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private TextWatcher textWatcher = new FeedbackTextWatcher(this);

    final void submitFeedback() {
        EditText editText = (EditText) findViewById(R.id.edit_text);
        // Trimmed, so input of only spaces counts as blank and gets the empty-input toast.
        String content = editText.getText().toString().trim();
        if (isBlank(content)) {
            showToast(R.string.feedback_submit_empty);
        } else {// 正常提交
            isShowEmptyView(false);
            editText.setText("");
            hideKeyboard(editText);
            // Runs before the new row is saved, so the count is the list size from before this
            // submission.
            updateEmptyOrScroll();
            reportAction(2, content);
            FbItemBean ctb = saveFeedback(content);
            refreshList();
            // The upload goes out only after the local save and list refresh, using the bean just
            // stored.
            FeedbackDataProcess.getInstance().submitFeedback(FeedbackActivity.this, ctb, handler);
        }
    }

    /** 刷新列表 */
    private void refreshList() {
        feedbackData.cleanAll();
        feedbackData.loadFromDB(this);
        feedbackAdapter.notifyDataSetChanged();
    }


    private void updateEmptyOrScroll() {
        int count = feedbackAdapter.getCount();
        // With an empty list, or one already at the top, the adapter is told to animate; otherwise
        // the list scrolls smoothly to the first row.
        if (count == 0) {
            feedbackAdapter.setAnimate(true);
        } else {
            if (feedbackLayer.isAtTop()) {
                feedbackAdapter.setAnimate(true);
            } else {
                feedbackLayer.smoothScrollToPosition(0); // 定位到第一条
            }
        }
    }

    public void reloadData() {
        feedbackData.cleanAll();
        feedbackData.loadFromDB(this);
        Logger.d(TAG, " mDatas.getSet(): " + feedbackData.getDataSet().size());
        feedbackAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the rows and shows the empty view only for an empty list.
     */
    public void refreshFeedback() {
        reloadData();
        isShowEmptyView(isListEmpty(feedbackData.getDataSet()));
    }

    boolean initialized = true;
}
