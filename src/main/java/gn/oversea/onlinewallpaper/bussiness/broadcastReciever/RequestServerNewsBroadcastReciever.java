package gn.oversea.onlinewallpaper.bussiness.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gn.oversea.onlinewallpaper.activity.data.ApiInterfaceType;
import gn.oversea.onlinewallpaper.activity.data.DataCacheControl;
import gn.oversea.onlinewallpaper.bussiness.FeatureSwitch;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.NetworkUtils;

/**
 * Runs on each broadcast it is registered for; it only asks for the first news page when a network
 * is present, and the callback counts the new items.
 */
public class RequestServerNewsBroadcastReciever extends BroadcastReceiver {
    private static final String TAG = "RequestServerNewsBroadcastReciever";

    @Override
    public void onReceive(Context context, Intent intent) {
        //功能开关打开时才输出这些日志
        if (FeatureSwitch.isEnabled()) {
            Logger.d(TAG, "---onReceive() start!---" + " action = " + intent.getAction());
        }

        //1 先判断网络是否连接
        boolean hasNetwork = NetworkUtils.hasNetwork(context, false);
        // Logged unconditionally, unlike the start and end lines, which are gated by the feature
        // switch.
        Logger.d(TAG, "---onReceive() hasNetwork = " + hasNetwork);

        //2.请求后台数据
        if (hasNetwork) {
            requestNews(context);
        }

        if (FeatureSwitch.isEnabled()) {
            Logger.d(TAG, "---onReceive() end!---");
        }
    }

    //请求服务器的news的消息,并进行计数
    private void requestNews(Context context) {
        //这里拉去第一次一页新闻
        int page = 1;
        // Page 1 is requested with a fresh callback per broadcast, so overlapping broadcasts each
        // count their own result.
        DataCacheControl.refreshPage(ApiInterfaceType.NUMBERS, page, new NewsRequestCallback(this, context));
    }
}
