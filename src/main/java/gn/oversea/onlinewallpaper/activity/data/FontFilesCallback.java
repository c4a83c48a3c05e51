package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;

import java.util.List;

import gn.oversea.onlinewallpaper.util.Logger;

class FontFilesCallback implements com.d.a.f {
    final Context context;
    final NetDataModelProcess owner;

    FontFilesCallback(NetDataModelProcess netDataModelProcess, Context context) {
        this.owner = netDataModelProcess;
        this.context = context;
    }

    @Override
    public void a(List<com.d.a.j> list, Exception e) {
        // Logs the list size, or null when no list was returned.
        Logger.d("NetDataModelProcess", "getFontFiles list = " + (list == null ? list : Integer.valueOf(list.size())));
        // Fonts are saved only for a non-empty list; the exception argument is not inspected.
        if (list != null && list.size() != 0) {
            NetDataModelProcess.saveCloudFonts(context, list);
        }
    }
}
