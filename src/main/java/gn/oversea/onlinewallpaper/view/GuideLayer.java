/*
 * Shows a swipeable intro made of one ImageView page per entry in guideImages, a row of page dots
 * and an entry button shown only on the last page. onFinishInflate finds the child views.
 * setLoadingVisible then builds the pages, dots and adapter and shows the layer, and
 * setPageEnabled hides it. The page count, dot count and last-page test all follow
 * guideImages.length.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.LoadStateCallback;
import gn.oversea.onlinewallpaper.view.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideLayer extends RelativeLayout implements LoadStateCallback {

    private Button entryButton;
    private LinearLayout dotGroup;
    private CustomViewPager viewPager;

    private List<ImageView> pageViews;
    /**
     * Resource ids of the page images; an empty array yields no pages and no dots.
     */
    private int[] guideImages = {};

    private View.OnClickListener entryClickListener = new GuideEntryClickListener(this);

    public GuideLayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * 更新进入按钮的显示状态，到底一页时显示进入按钮
     * 不是最后一页的时候就隐藏按钮
     *
     * @param nIndex 当前的页码
     */
    final void updateEntryVisibility(int nIndex) {
        // With 3 images, only index 2 shows the button. With none, length - 1 is -1 and the button
        // stays hidden for every index.
        if (guideImages.length - 1 == nIndex) {
            entryButton.setVisibility(View.VISIBLE);
        } else {
            entryButton.setVisibility(View.GONE);
        }
    }

    /**
     * 添加dots
     *
     * @param context  上下文
     * @param dotGroup 用来添加dot的容器
     */
    private void addDots(Context context, ViewGroup dotGroup) {
        View viewDot;
        LinearLayout.LayoutParams layoutParams;

        for (int i = 0; i < guideImages.length; i++) {
            viewDot = new View(getContext());
            viewDot.setBackgroundResource(R.drawable.guide_indicator_style);
            // The sizes and margins here are raw pixels, not dp.
            layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            viewDot.setLayoutParams(layoutParams);
            // The enabled state marks the current page; only the first dot starts enabled.
            viewDot.setEnabled(false);
            dotGroup.addView(viewDot);
        }

        if (dotGroup.getChildCount() != 0) {
            dotGroup.getChildAt(0).setEnabled(true);
        }
    }

    /**
     * 绑定page的相关事件
     */
    private void bindPager() {

        viewPager.setAdapter(new GuidePagerAdapter(pageViews));
        viewPager.setOnPageChangeListener(new GuidePageListener(this));
        entryButton.setOnClickListener(entryClickListener);
    }

    /**
     * 更新页码指示dots
     *
     * @param position 当前页码
     */
    final void updateDots(int position) {
        // position must be below the dot count, or getChildAt returns null.
        for (int i = 0; i < guideImages.length; i++) {
            dotGroup.getChildAt(i).setEnabled(false);
        }
        dotGroup.getChildAt(position).setEnabled(true);
    }

    /**
     * 创建用来添加在viewpager中的每一页的view，使用imageview的方式
     */
    private void createPageViews() {
        pageViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int imageId : guideImages) {
            imageView = new ImageView(getContext());
            imageView.setImageResource(imageId);
            pageViews.add(imageView);
        }
    }

    /**
     * 查找界面中的控件
     */
    private void bindViews() {
        entryButton = (Button) findViewById(R.id.btn_entry);
        dotGroup = (LinearLayout) findViewById(R.id.ll_dot_group);
        viewPager = (CustomViewPager) findViewById(R.id.guide_viewpager);
    }

    /**
     * 配置引导页的内容
     */
    public void setupGuide() {
        // 通过创建view的方式，来实现引导页
        createPageViews();
        // 添加显示页数的dots
        addDots(getContext(), dotGroup);
        // 创建viewpager的paperview,并绑定viewpager
        bindPager();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must be found here before setupGuide, which uses dotGroup, viewPager and
        // entryButton.
        bindViews();
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public void setLoadingVisible(boolean visibility) {
        // Ignores the argument. Each call creates new pages, appends another set of dots to
        // dotGroup and then shows the layer.
        setupGuide();
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setPageEnabled(boolean enabled) {
        // Hides the layer whatever value is passed.
        setVisibility(View.GONE);
    }
}
