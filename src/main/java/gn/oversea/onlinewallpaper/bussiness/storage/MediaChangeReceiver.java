/*
 * Receives storage broadcasts and passes each action to the shared DeviceStorageManager's
 * initStorage, which re-detects volumes, picks storage paths and may show a toast.
 */
package gn.oversea.onlinewallpaper.bussiness.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gn.oversea.onlinewallpaper.util.Logger;

public class MediaChangeReceiver extends BroadcastReceiver {
	private static final String TAG = "MediaChangeReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debug(TAG, "action : " + action);
		DeviceStorageManager.getInstance().initStorage(context, action);
	}
}
