/*
 * Keeps a running total of the numbers carried by MissInfosItemBean items in an Android system
 * setting. accumulateMissInfos saves each item to the database, sums their numbers and adds that
 * sum to the stored total. resetMissInfos calls DataListModel.fetchData and then sets the total
 * back to zero. Any exception is swallowed: a failed read counts as 0 and a failed write is
 * dropped.
 */
package gn.oversea.onlinewallpaper.util;

import android.content.Context;
import android.provider.Settings;

import gn.oversea.onlinewallpaper.activities.WelcomeAnimationActivity;
import gn.oversea.onlinewallpaper.bean.MissInfosItemBean;
import gn.oversea.onlinewallpaper.model.DataListModel;

import java.util.List;

public class MissInfoCounter 
{
    private static final String TAG = "MissInfosUtil";
    public static void resetMissInfos(Context context)
    {
        new DataListModel().fetchData(context);
        saveMissCount(context,0);
    }

    // The count is kept in the system settings under a package-specific key
    private static void saveMissCount(Context context, int count) {
        try{
            // This key must stay identical to the one built in loadMissCount, or totals would be
            // written and read under different settings.
            String key = context.getPackageName()+"_"+ WelcomeAnimationActivity.class.getName()+".miss_infos";
            Settings.System.putInt(context.getContentResolver(),key, count);
        }catch (Exception e){
        }
    }

    public static void accumulateMissInfos(Context context,List<MissInfosItemBean> items) {
        int allCount=0;
        for (MissInfosItemBean item:items){
            // Null entries are skipped, so they neither reach the database nor add to the count.
            if (item==null)continue;
            item.saveDataToDB(context);
            allCount+=item.getNumber();
        }
        Logger.d(TAG, "this time allCount = " + allCount);
        addMissCount(context, allCount);
    }

    private static int loadMissCount(Context context) {
        try{
            String key = context.getPackageName()+"_"+ WelcomeAnimationActivity.class.getName()+".miss_infos";
            return Settings.System.getInt(context.getContentResolver(),key, 0);
        }catch (Exception e){
            return 0;
        }
    }
    private static void addMissCount(Context context, int count) {
        try {
            // Read-modify-write: a stored total of 3 plus a batch of 4 saves 7.
            int lastAllCount = loadMissCount(context);
            lastAllCount += count;
            Logger.d(TAG,"show allCount = "+lastAllCount);
            saveMissCount(context,lastAllCount);
        }catch (Exception e){
        }
    }
}
