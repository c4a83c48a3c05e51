/*
 * Top bar of the home screen. Once inflated, it looks up the logo and more views, gives both the
 * same click listener, and registers the more icon with a notifier so that resetMoreTip can
 * refresh it. Each click first sends a home-click statistic with a numeric type and a position
 * label, then starts the matching activity. The hosting context must be a BaseActivity.
 */
package gn.oversea.onlinewallpaper.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.BaseActivity;
import gn.oversea.onlinewallpaper.activity.LogoActivity;
import gn.oversea.onlinewallpaper.activity.MoreActivity;
import gn.oversea.onlinewallpaper.activity.feedback.FeedbackNotifier;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.StatisticsInfo;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.MoreIcon;

public class HeaderLayer extends RelativeLayout {

    private View logoView;
    private MoreIcon moreIcon;
    private FeedbackNotifier statsTip = new FeedbackNotifier();
    private View.OnClickListener clickListener = new HeaderClickListener(this);

    public HeaderLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A context that is not a BaseActivity throws ClassCastException here and in openLogoPage.
     */
    private void sendStatistics(StatisticsInfo.Info info) {
        ((BaseActivity) getContext()).sendStatistics(info);
    }

    final void openLogoPage() {
        // Type 4 with "mine" marks a logo tap. The statistic is sent before the activity starts,
        // and a custom transition follows the start.
        reportHomeClick(4, "mine");
        WallpaperUtil.startActivityByClass(getContext(), LogoActivity.class);
        ((BaseActivity) getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_static);
    }

    private void sendHomeClick(int type, String clickPos) {
        // The action value is fixed at 1; only type and clickPos differ between callers.
        InnerStatisticsInfo.Home homeClickInfo = new InnerStatisticsInfo().new Home();
        homeClickInfo.type = type;
        homeClickInfo.action = 1;
        homeClickInfo.clickPos = clickPos;
        sendStatistics(homeClickInfo);
    }

    final void openMorePage() {
        // Type 5 with "more" marks a tap on the more icon. No transition is overridden for this
        // page.
        reportHomeClick(5, "more");
        WallpaperUtil.startActivityByClass(getContext(), MoreActivity.class);
    }

    /**
     * The more icon is registered with the notifier only in onFinishInflate, so this refreshes it
     * only after inflation.
     */
    public void resetMoreTip() {
        statsTip.notifyListeners();
    }

    public void reportHomeClick(int type, String clickPos) {
        sendHomeClick(type, clickPos);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up here, so logoView and moreIcon stay null until the layout finishes
        // inflating.
        logoView = findViewById(R.id.header_logo);
        logoView.setOnClickListener(clickListener);
        moreIcon = (MoreIcon) findViewById(R.id.header_more);
        moreIcon.setOnClickListener(clickListener);
        statsTip.addListener(moreIcon);
    }
}
