/*
 * Receives the font list from the com.telnetia font loader and stores it with
 * NetDataModelProcess.saveCloudFonts when it holds at least one file.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;

import com.telnetia.FontListCallback;
import com.telnetia.TelneTiaFile;

import java.util.List;

import gn.oversea.onlinewallpaper.util.Logger;

class FontFilesCallback implements FontListCallback {
    final Context context;
    final NetDataModelProcess owner;

    FontFilesCallback(NetDataModelProcess netDataModelProcess, Context context) {
        this.owner = netDataModelProcess;
        this.context = context;
    }

    @Override
    public void onFontsLoaded(List<TelneTiaFile> list, Exception e) {
        // Logs the list size, or null when no list came back; the exception argument is not
        // consulted.
        Logger.d("NetDataModelProcess", "getFontFiles list = " + (list == null ? list : Integer.valueOf(list.size())));
        // Null and empty lists never reach saveCloudFonts.
        if (list != null && list.size() != 0) {
            NetDataModelProcess.saveCloudFonts(context, list);
        }
    }
}
