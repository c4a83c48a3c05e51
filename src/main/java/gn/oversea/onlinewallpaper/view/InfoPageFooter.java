/*
 * Footer for the info list. Tapping its container sends a BI statistics record marked as a "more"
 * click, then opens InfoAlbumDetailActivity.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.InfoAlbumDetailActivity;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;

public class InfoPageFooter extends LinearLayout implements View.OnClickListener {

    public InfoPageFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindContainer();
	}

	private View container;

	/**
	 * Runs from onFinishInflate, because the container child exists only after inflation. The
	 * footer itself acts as the click listener.
	 */
	private void bindContainer() {
		container = findViewById(R.id.container);
		container.setOnClickListener(this);
	}

	/**
	 * Sets action "2" and appends the sub-id "more" on the statistics info from StatisticsProxy,
	 * then sends it. After that it starts InfoAlbumDetailActivity with no extras.
	 */
	@Override
	public void onClick(View v) {
        final Context context = getContext();
        Intent intent = new Intent();
        BIStatisticsInfo info = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        info.setAction("2").appendModularSubId("more");
        BIStatisticsImpl.sendData(context, info, true);
        intent.setClass(context, InfoAlbumDetailActivity.class);
        context.startActivity(intent);
    }

}
