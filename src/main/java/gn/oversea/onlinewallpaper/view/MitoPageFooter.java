/*
 * Footer at the bottom of the mito list. Once inflated, a tap on its container view sends a BI
 * statistics event and opens AlbumDetailActivity.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.AlbumDetailActivity;
import gn.oversea.onlinewallpaper.bussiness.statistics.BIStatisticsImpl;
import gn.oversea.onlinewallpaper.bussiness.statistics.StatisticsProxy;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.BIStatisticsInfo;

public class MitoPageFooter extends LinearLayout implements View.OnClickListener {

    private View container;

    public MitoPageFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindContainer() {
        container = findViewById(R.id.container);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Context context = getContext();
        final Intent intent = new Intent();
        BIStatisticsInfo biStatisticsInfo = StatisticsProxy.getInstance().getmBIStatisticsInfo();
        // The action and the "more" sub-id are set on the BIStatisticsInfo returned by
        // StatisticsProxy, and the event is sent before the activity starts.
        biStatisticsInfo.setAction("2").appendModularSubId("more");
        BIStatisticsImpl.sendData(context, biStatisticsInfo, true);
        // The intent carries no extras, only the target activity class.
        intent.setClass(context, AlbumDetailActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindContainer();
    }
}
